/*
 * Plain holder for one menu row: a title, an icon value and an id, each set and read through a
 * getter and setter with no checks.
 */
package widget.menu;

/**
 * One row of an ActionMenu.
 */
public class ActionMenuItem {
    private String title;
    private int icon;
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(final int icon) {
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }
}
