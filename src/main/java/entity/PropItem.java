package entity;

/** One prop (sticker): its name, icon and bundle; "none" has no bundle and removes the prop. */
public class PropItem {
    private final String name;
    private final int icon;
    private final String bundlePath;

    public PropItem(String name, int icon, String bundlePath) {
        this.name = name;
        this.icon = icon;
        this.bundlePath = bundlePath;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public String getBundlePath() {
        return bundlePath;
    }
}
