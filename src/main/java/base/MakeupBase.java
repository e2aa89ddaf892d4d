package base;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import entity.MakeupItem;

/** What the makeup panel reads and sets: the looks, the selected one and its intensity. */
public abstract class MakeupBase {
    public abstract int getSelectedIndex();

    public abstract void setSelectedIndex(int index);

    @NonNull
    public abstract ArrayList<MakeupItem> getMakeupList();

    public abstract void setMakeup(MakeupItem entity);

    public abstract void setMakeupIntensity(double intensity);
}
