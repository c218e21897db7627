package cache;

/**
 * One app of the ad configuration: its name and store link.
 */
public class CachedApp {

    public String name;
    public String link;

    /**
     * Stored as given. AdConfigLoader fills both from required JSON keys.
     */
    public CachedApp(String name, String link) {
        this.name = name;
        this.link = link;
    }
}
