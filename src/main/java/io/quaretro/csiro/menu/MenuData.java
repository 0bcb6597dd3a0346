package io.quaretro.csiro.menu;

/**
 * One entry of the navigation menu: its section, its position, its icon and the icon shown
 * while it is selected, and the section currently selected.
 */
public class MenuData {

    private MenuType menuType;
    /**
     * The section currently selected, held per entry.
     */
    private MenuType selectedMenuType;
    /**
     * Order of the entry in the menu.
     */
    private int position;
    private int icon;
    /**
     * 0 means no selected icon. NavigationMenuAdapter then shows the normal icon while selected.
     */
    private int selectedIcon;

    public MenuType getMenuType() {
        return menuType;
    }

    public void setMenuType(MenuType menuType) {
        this.menuType = menuType;
    }

    public MenuType getSelectedMenuType() {
        return selectedMenuType;
    }

    public void setSelectedMenuType(MenuType selectedMenuType) {
        this.selectedMenuType = selectedMenuType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
