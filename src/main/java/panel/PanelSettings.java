/*
 * ready is a public plain field, written by ConfigPanel.setListener and read without
 * synchronisation.
 */
package panel;

/** State of the net-opt panel: ready once the panel has a view to tell. */
public class PanelSettings {
    private static final PanelSettings INSTANCE = new PanelSettings();
    public boolean ready = false;

    public static PanelSettings getInstance() {
        return INSTANCE;
    }
}
