package example;

/**
 * The example's tag handler: its setters give the attribute types.
 */
public class ButtonTag
{
    public void setLabel(String label)
    {
    }

    public void setWidth(int width)
    {
    }

    public void setDisabled(boolean disabled)
    {
    }

    public void setStyleClasses(String[] styleClasses)
    {
    }
}
