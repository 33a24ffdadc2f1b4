package com.prirevan.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.prirevan.R;
import com.prirevan.entities.Canary;
import com.prirevan.entities.CanaryRepository;
import com.prirevan.entities.genetics.PhenotypeTable;
import com.prirevan.entities.genetics2.ColorLookup;
import com.prirevan.entities.mutation.OffspringPredictor;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the phenotype choices whenever the breed selection changes, and restores a phenotype
 * passed in from outside.
 */
class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
    // Инстанс класса FilterActivity
    final FilterActivity activity;

    // Конструктор
    FilterSelectionListener(FilterActivity activity) {
        super();
        this.activity = activity;
    }

    // Изменение статуса фильтра
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Текущий выбор породы, по нему заполняем список фенотипов
        int breedF = activity.breedSpinner.getSelectedItemPosition();

        // Необходимый список канареек
        List<Canary> narrowedCanaries = CanaryRepository.findCanaries(0, 0, breedF);
        // The list always starts with the "all" entry, so it is never empty, even for breed 0 or
        // an empty result.
        List<String> narrowedPhenotypes = new ArrayList<>();
        narrowedPhenotypes.add(activity.getString(R.string.all));

        // Генерируем список фенотипов из текущей выборки
        if (breedF > 0) {
            String phenotype = "";

            // Each distinct phenotype name is added only once.
            for (Canary canary : narrowedCanaries) {
                switch (breedF) {
                    case 1:
                        // Breed 1 names the phenotype from the main colour and pattern.
                        phenotype = PhenotypeTable.getPhenotypeName(activity.context, canary.lipoPhenotype, canary.lipoGenotype);
                        break;
                    case 2:
                        // Канарейки со второй генетикой
                        String regularPhenotype = ColorLookup.getColorName(activity.context, canary.lipoPhenotype, canary.melaPhenotype);
                        String mutationPhenotype = OffspringPredictor.describeMutation(activity.context, canary.mutationPhenotype, canary.mutationGenotype);
                        phenotype = regularPhenotype + " " + mutationPhenotype;
                        break;
                    case 3:
                        // Breeds 3 and 4 each give a single fixed name, so their list has at most
                        // one entry besides "all".
                        phenotype = activity.getString(R.string.shape);
                        break;
                    case 4:
                        phenotype = activity.getString(R.string.singing);
                        break;
                    default:
                        phenotype = "N/A";
                        break;
                }
                // Duplicates are skipped, so each name appears once in the spinner.
                if (!narrowedPhenotypes.contains(phenotype)) {
                    narrowedPhenotypes.add(phenotype);
                }
            }
        }

        // Заполняем список фенотипов
        ArrayAdapter<String> phenotypeAdapter = new ArrayAdapter<>(activity.context, android.R.layout.simple_spinner_item, narrowedPhenotypes);
        // Сортируем фенотипы
        phenotypeAdapter.sort(new FilterPhenotypeComparator(this));
        // Присоединяем адаптер
        activity.phenotypeSpinner.setAdapter(phenotypeAdapter);

        //
        // Если прилетело значение, то устанавливаем его
        // Выбираем фенотип по передаваемому фильтру, иначе "все"
        //
        int phenotypeSelect;
        // A passed phenotype that is not in the rebuilt list falls back to "all" too.
        if (!activity.phenotype.isEmpty() && phenotypeAdapter.getPosition(activity.phenotype) >= 0) {
            phenotypeSelect = phenotypeAdapter.getPosition(activity.phenotype);
        } else {
            // Without a passed value, the selection goes to "all", wherever sorting placed it.
            phenotypeSelect = phenotypeAdapter.getPosition(activity.getString(R.string.all));
        }

        // Устанавливаем выбранный фенотип
        activity.phenotypeSpinner.setSelection(phenotypeSelect);

        // Сбрасываем переданное значение
        activity.phenotype = "";
    }

    // Можно не отслеживать
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
