package javelin.jsp.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.TagVariableInfo;
import javax.servlet.jsp.tagext.VariableInfo;

/**
 * A TagExtraInfo that gives the variables of a tag's TLD entry.
 */
public class TagExtraInfoEx extends TagExtraInfo
{
    private final TagVariableInfo[] _variables;

    public TagExtraInfoEx(TagVariableInfo[] variables)
    {
        _variables = variables;
    }

    /**
     * One VariableInfo per variable: named by its given name, else by the value in data of the
     * attribute that names it.
     */
    @Override
    public VariableInfo[] getVariableInfo(TagData data)
    {
        VariableInfo[] infos = new VariableInfo[_variables.length];
        for (int i = 0; i < _variables.length; i++)
        {
            TagVariableInfo var = _variables[i];
            String name = var.getNameGiven() != null ? var.getNameGiven() : data.getAttributeString(var.getNameFromAttribute());
            infos[i] = new VariableInfo(name, var.getClassName(), var.getDeclare(), var.getScope());
        }
        return infos;
    }
}
