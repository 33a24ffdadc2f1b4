package com.prirevan.activities;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Writes the picked time back into the field as HH:MM.
 */
class LayTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    // Инстанс класса LayTimeClickListener
    final LayTimeClickListener owner;
    // Поле ввода со значением времени
    private final TextView display;

    // Конструктор
    LayTimeSetListener(LayTimeClickListener owner, TextView display) {
        super();
        this.owner = owner;
        this.display = display;
    }

    // Колбек при установке времени
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Преобразование числа в строковую двузначную запись
        NumberFormat formatter = new DecimalFormat("##00");

        // Устанавливаем текст в поле времени
        String timeString = formatter.format(hourOfDay) + ":" + formatter.format(minute);

        // The "##00" pattern pads to two digits, so 9 and 5 become "09:05".
        display.setText(timeString);
    }
}
