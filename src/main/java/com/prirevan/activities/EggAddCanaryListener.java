package com.prirevan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * OK handler of the ring-number dialog. Each click turns one chick of the clutch into a saved
 * canary.
 */
class EggAddCanaryListener implements DialogInterface.OnClickListener {
    // Инстанс класса EggActivity
    final EggActivity activity;
    // Поле ввода
    private final EditText text;

    // Конструктор
    EggAddCanaryListener(EggActivity activity, EditText text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    // Получаем введенный номер, проверяем наличие в БД. Добавляем канарейку
    public void onClick(DialogInterface dialog, int which) {
        // Получаем номер
        String txt = text.getText().toString();
        // If the text is not a valid integer, the parse error is ignored and the number stays 0.
        int number = 0;

        try {
            number = Integer.parseInt(txt);
        }
        catch (Exception e) {
        }

        // Будем сохранять
        boolean save = true;

        // Готовим канарейку
        Canary canary = new Canary();

        // Проверяем не существует ли такой канарейки в БД
        if(CanaryRepository.canaryExists(number, canary.year, canary.ringCode)) {
            // A true result means a canary with this number, year and ring code already exists.
            // The error dialog is shown and nothing is saved.
            AlertDialog.Builder duplicate = new AlertDialog.Builder(activity);
            duplicate.setTitle(activity.getString(R.string.error_title));
            // Подготовляем строку ошибки
            String prettyName = number + "-" + canary.year;
            // The ring code is added in brackets only when it holds more than spaces. For example,
            // "12-2020 (AB)" is shown instead of "12-2020".
            if(!canary.ringCode.trim().equals("")) {
                prettyName = prettyName + " (" + canary.ringCode + ")";
            }
            String errorString = String.format(activity.getString(R.string.error_exist), prettyName);
            duplicate.setMessage(errorString);
            duplicate.setIcon(R.drawable.ic_dialog_alert);
            duplicate.setNegativeButton(android.R.string.yes, new EggAddCanaryCancelListener(this));
            duplicate.show();
            // Отключаем сохранение
            save = false;
        }

        // Saving goes ahead only when no duplicate was found above.
        if(save) {
            // Подготавливаем базовые поля
            // Дата рождения
            Calendar hatchingDate = Calendar.getInstance();
            // The birthday text is parsed in the device's locale date format. Text in any other
            // form throws ParseException and falls back to the clutch date.
            DateFormat df = android.text.format.DateFormat.getDateFormat(activity.getApplicationContext());
            try {
                // Извлекаем текущее значение даты
                Date parsedDate = df.parse((String) ((TextView) activity.findViewById(R.id.birthday_value)).getText());
                // Задаем дату рождения
                hatchingDate.setTime(parsedDate);
                // birthday holds the hatching time in milliseconds.
                canary.birthday = hatchingDate.getTimeInMillis();
            } catch (ParseException e) {
                // Используем дату кладки
                canary.birthday = activity.egg.date;
            }
            // Имя
            canary.cage = activity.egg.cage;
            // Родители
            canary.fatherId = activity.egg.fatherId;
            canary.motherId = activity.egg.motherId;
            // Номер канарейки
            canary.number = number;
            // Сохраняем
            canary.save();

            // Увеличиваем счетчик окольцованных
            activity.ringedCount = activity.ringedCount + 1;
            // Все птенцы добавлены?
            if (activity.ringedCount == activity.bornCount) {
                // Завершаем заполнение данными
                activity.egg.delete();
                // Once ringedCount reaches bornCount, every chick has been recorded. The clutch is
                // then removed and the screen closes with RESULT_OK.
                Intent intent = new Intent();
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // Продолжаем заполнение данными
                // Пишем номер в счетчик добавленных канареек
                activity.ringedField.setText(String.valueOf(activity.ringedCount));
                // Сохраняем кладку
                activity.saveEgg();
                // Восстанавливаем статус кладки
                activity.changed = false;
                // After an intermediate save, both flags are reset so the clutch counts as
                // unchanged until the next edit.
                activity.valid = false;
            }
        }
    }
}
