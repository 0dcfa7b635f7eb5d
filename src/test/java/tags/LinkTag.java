package tags;

/**
 * A tag handler for the tests, whose setters TagInfoEx introspects: bean properties here, and a
 * protected setter, which is no bean property, in its superclass.
 */
public class LinkTag extends BaseLinkTag
{
    public void setHref(String href)
    {
    }

    public void setCount(int count)
    {
    }
}

class BaseLinkTag
{
    protected void setTarget(Object[] target)
    {
    }
}
