package model;

import java.util.ArrayList;

import entity.PropItem;

/** A list of props with one selected; choosing another one applies it. */
public abstract class PropModel {
    private int selectedPosition;

    protected PropModel(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public abstract ArrayList<PropItem> getItems();

    public abstract void onPropSelected(PropItem item);
}
