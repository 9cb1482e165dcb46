package wheelkit.view.list.model;

/**
 * Colors of the wheel rows, shared by every wheel: icons are drawn in textColor on
 * backgroundColor.
 */
public class WheelConfig {

    public static int textColor, backgroundColor;
}
