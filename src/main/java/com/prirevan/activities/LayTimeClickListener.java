package com.prirevan.activities;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Opens a 24-hour time picker that starts from the time shown in the field.
 */
class LayTimeClickListener implements View.OnClickListener {
    // Инстанс класса LayActivity
    final LayActivity activity;
    // Поле ввода со значением времени
    private final TextView view;
    // Календарь
    private final Calendar calendar;

    // Конструктор
    LayTimeClickListener(LayActivity activity, TextView view, Calendar calendar) {
        super();
        this.activity = activity;
        this.view = view;
        this.calendar = calendar;
    }

    public void onClick(View v) {
        // Готовим слушатель для TimePickerDialog
        TimePickerDialog.OnTimeSetListener timeSetListener =
                new LayTimeSetListener(this, view);

        // Разбираем время из поля
        String[] time = view.getText().toString().split(":");

        // Извлекаем текущее значение из календаря
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The values read from the calendar are overwritten right below by the field's time.
        int minute = calendar.get(Calendar.MINUTE);

        // Заменяем его значением, полученным из поля
        hour = Integer.parseInt(time[0]);
        // The field must hold "H:M" with integer parts. Anything else throws a
        // NumberFormatException or an array index error.
        minute = Integer.parseInt(time[1]);

        // Показываем диалог выбора времени
        TimePickerDialog timePadDialog = new TimePickerDialog(activity, timeSetListener, hour, minute, true);
        // The dialog is built in 24-hour mode.
        timePadDialog.show();
    }
}
