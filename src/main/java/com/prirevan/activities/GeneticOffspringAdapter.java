/*
 * Adapter that feeds the GeneticActivity offspring list with two levels: group headers from a list
 * of labels, and children from a map keyed by those same labels. Positions are mapped to the group
 * key and then to that group's child list. Rows are inflated only when no recycled view is given.
 * Both headers and children are plain strings set into TextViews.
 */
package com.prirevan.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.prirevan.R;

import java.util.HashMap;
import java.util.List;

/**
 * Both group and child ids are plain positions, so hasStableIds returns false.
 */
public class GeneticOffspringAdapter extends BaseExpandableListAdapter {
    // Инстанс класса GeneticActivity
    final GeneticActivity activity;

    // Контекст приложения
    private Context context;

    // Список групп
    private List groups;

    // Потомки по группам
    private HashMap childMap;

    // Конструктор
    public GeneticOffspringAdapter(GeneticActivity activity, Context context, List groups, HashMap children) {
        super();
        this.activity = activity;
        this.context = context;
        this.groups = groups;
        // The list and map are stored as given. Each group object must be a key in the map with a
        // List value; otherwise getChild and getChildrenCount fail.
        this.childMap = children;
    }

    public Object getChild(int groupPosition, int childPosition) {
        // Two steps: group label from groups, then that label's list from childMap. For example,
        // groups [A, B] with A mapped to [x, y] gives getChild(0, 1) = y.
        return ((List) childMap.get(groups.get(groupPosition))).get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the position within the group, unique only inside one group.
        return childPosition;
    }

    // Формирование поля в списке
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Children must be Strings, or this cast fails.
        final String childText = (String) getChild(groupPosition, childPosition);

        // A recycled row is reused as is; inflation happens only when the list has no view to hand
        // back.
        if (convertView == null) {
            // Put description to layout
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_offspring_layout, parent, false);
        }

        // The row layout must contain lblListItem, or the lookup returns null.
        TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);

        txtListChild.setText(childText);
        return convertView;
    }

    // Количество потомков в группе
    public int getChildrenCount(int groupPosition) {
        // Uses the same label-to-list lookup as getChild, so a group with no map entry fails here
        // too.
        return ((List) childMap.get(groups.get(groupPosition))).size();
    }

    // Группа
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    // Количество групп
    public int getGroupCount() {
        return this.groups.size();
    }

    // Идентификатор группы
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // Заполняем заголовок группы
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group entries must be Strings for this cast.
        String headerTitle = (String) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with attachToRoot false, because the ExpandableListView adds the row
            // itself.
            convertView = inflater.inflate(R.layout.list_offspring_group, parent, false);
        }

        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        // The header is set to bold on each bind, so recycled views stay consistent.
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    public boolean hasStableIds() {
        // With unstable ids, the list cannot keep positions matched to rows after the data
        // changes.
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true makes children enabled, which lets the child-click listener receive taps.
        return true;
    }

}
