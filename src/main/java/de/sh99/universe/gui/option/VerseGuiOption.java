/*
 * Lists the actions a VerseGui can be opened for; getOption supplies the lowercase label in its
 * title.
 */
package de.sh99.universe.gui.option;

public enum VerseGuiOption {

    ADD("add"),
    REMOVE("remove"),
    RECREATE("recreate"),
    MANAGE("manage");

    private final String option;

    VerseGuiOption(String option) {
        this.option = option;
    }

    public String getOption() {
        return option;
    }
}
