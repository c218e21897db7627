package model;

/**
 * One promoted app from the link server: its name, icon address and store link.
 */
public class AppItem {

    public String name;
    public String icon;
    public String link;

    /**
     * AppLinkLoader passes "" as the icon when the entry has none.
     */
    public AppItem(String name, String icon, String link) {
        this.name = name;
        this.icon = icon;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
