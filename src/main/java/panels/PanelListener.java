package panels;

/**
 * Hears the strip's menu button for a menu panel.
 */
public interface PanelListener {
}
