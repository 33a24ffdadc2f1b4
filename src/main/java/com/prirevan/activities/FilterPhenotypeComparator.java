package com.prirevan.activities;

import java.util.Comparator;

/**
 * Orders phenotype names for the spinner.
 */
class FilterPhenotypeComparator implements Comparator {
    final FilterSelectionListener owner;

    FilterPhenotypeComparator(FilterSelectionListener owner) {
        super();
        this.owner = owner;
    }

    // Компаратор для сравнения двух строк
    public int compareStrings(String string1, String string2) {
        // compareTo is case-sensitive, so names starting with capitals come before those in lower
        // case.
        return string1.compareTo(string2);
    }

    // Реализуем метод compare() чтобы использовать функцию compareStrings()
    public int compare(Object string1, Object string2){
        // Casts without checks, so the adapter must hold only strings.
        return compareStrings((String) string1, (String) string2);
    }
}
