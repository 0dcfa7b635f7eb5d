/*
 * Extends the JSP tag attribute description with a free-text description, a category, an
 * introspected type name, a bean PropertyDescriptor and ad-hoc string properties. Every
 * constructor funnels into the eleven-argument one, which stores the standard fields in the
 * superclass and computes the cached attribute type code from the request-time and deferred flags.
 * read and write persist a fixed sequence of fields, but not the PropertyDescriptor, the deferred
 * flags, the expected type or the method signature, so a round trip loses them. The method
 * signature is parsed lazily on the first call to getExpectedReturnType or getExpectedParamTypes,
 * and the result is cached in the expected-method fields.
 */
package javelin.jsp.tag;

import com.bea.compiler.jsp.ITagLibraryFeature;
import com.bea.compiler.jsp.taginfo.IAttribute;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import javax.servlet.jsp.tagext.TagAttributeInfo;

import workshop.util.ArrayMap;

/**
 * An extended version of TagAttributeInfo that can hold some additional features,
 * such as a category, an introspected type, a property descriptor and ad-hoc properties.
 */
public class TagAttrInfoEx extends TagAttributeInfo implements ITagLibraryFeature.ITagAttrInfoEx, IAttribute
{
  // full description of what this attribute does.
  String _description;

  // category of this attribute
  String _category;

  // the introspected type name of this attribute.
  String _introspectedType;

  // the TLD-defined type name for this attribute
  String _type;

  // flag set to true if the attribute type name was calculated through introspection.
  boolean _isIntrospected;

  // flag set to true once the method signature has been parsed
  boolean _isSignatureParsed = false;

  // attribute type, calculated from the request-time and deferred flags
  int _attributeType = 0;

  // expected return type of this method. Value is null if this is not a method
  // identified as an rtexprvalue with a method-signature specified.
  String _expectedReturnType;

  // expected method name that this defines. Value is null if not a method signature rtexprvalue
  String _expectedMethodName;

  // expected parameter types of this method - length will be zero if this is not a method
  // or it has no params
  String[] _expectedParamTypes = new String[0];

  // PropertyDescriptor of the attribute found through introspection
  PropertyDescriptor _pd;

  // Ad-hoc properties and information associated with the attribute
  private Map _properties;

  /**
   * Creates a new instance of the attribute information with the provided name, required
   * flag, type name, introspected type name, request-time flag, description String, introspected
   * flag, fragment flag, and introspected PropertyDescriptor.
   */
  public TagAttrInfoEx( String name, boolean required, String type, String introspectedType,
                        boolean reqTime, String description, boolean isIntrospected, boolean isFragment, PropertyDescriptor pd )
  {
    // The chained constructor always resets _isIntrospected to false, so both assignments must
    // come after it or they would be overwritten.
    this( name, required, type, introspectedType, reqTime, isFragment, description );
    this._isIntrospected = isIntrospected;
    this._pd = pd;
  }

  /**
   * Creates a new instance of the attribute information with the provided name, required flag,
   * type name, introspected type name, request-time flag, and description String.
   */
  public TagAttrInfoEx( String name, boolean required, String type, String introspectedType,
                        boolean reqTime, String description )
  {
    this( name, required, type, introspectedType, reqTime, false, description );
  }

  /**
   * Creates a new instance of the attribute information with the provided name, required flag,
   * type name, introspected type name, request-time flag, fragment flag, and description String.
   */
  public TagAttrInfoEx( String name, boolean required, String type, String introspectedType,
                        boolean reqTime, boolean fragment, String description )
  {
    this( name, required, type, introspectedType, reqTime, fragment, description, false, false, null, null );
  }

  /**
   * Creates new instance of attribute information including the deferred value and deferred
   * method information.
   */
  public TagAttrInfoEx( String name, boolean required, String type, String introspectedType,
                        boolean reqTime, boolean fragment, String description, boolean defValue,
                        boolean defMethod, String expectedTypeName, String methodSignature )
  {
    // The superclass must be built first, because initAttributeType reads canBeRequestTime,
    // isDeferredValue and isDeferredMethod from it.
    super( name, required, type, reqTime, fragment, description, defValue, defMethod,
            expectedTypeName, methodSignature );
    _description = description;
    _introspectedType = introspectedType;
    _type = type;
    _isIntrospected = false;
    // The type code is computed only here; nothing changes the underlying flags later, so
    // the cached value stays consistent.
    initAttributeType();
  }

  /**
   * Deserialize a TagAttributeInfo from an ObjectInputStream
   */
  public static TagAttrInfoEx read( ObjectInputStream in ) throws IOException, ClassNotFoundException
  {
    // The read order must exactly mirror write: name, required, type, introspected type,
    // request-time, description, introspected flag, fragment flag, then category and properties;
    // any mismatch misreads every later field.
    String name = ( String )in.readObject();
    boolean required = in.readBoolean();
    String type = ( String )in.readObject();
    String introspectedType = ( String )in.readObject();
    boolean reqTime = in.readBoolean();
    String description = ( String )in.readObject();
    boolean isIntrospected = in.readBoolean();
    boolean isFragment = in.readBoolean();

    // The descriptor is passed as null because write never stores it, and this constructor chain
    // passes false for both deferred flags and null for the expected type and method signature.
    TagAttrInfoEx attr = new TagAttrInfoEx(
               name, required, type, introspectedType, reqTime, description, isIntrospected, isFragment, null );
    attr._category = ( String )in.readObject();
    attr._properties = ( Map )in.readObject();

    return attr;
  }

  /**
   * Serialize this TagAttributeInfo's well known attributes plus the type name (which is
   * possibly defaulted) to an ObjectOutputStream
   */
  public void write( ObjectOutputStream out ) throws IOException
  {
    out.writeObject( super.getName() );
    out.writeBoolean( super.isRequired() );
    // The derived type name is written rather than _type, so a null type is stored as "" and
    // deferred attributes store their EL type name; after read, that derived string becomes the
    // stored type.
    out.writeObject( getTypeName() );
    out.writeObject( _introspectedType );
    out.writeBoolean( super.canBeRequestTime() );
    out.writeObject( _description );
    out.writeBoolean( _isIntrospected );
    out.writeBoolean( isFragment() );
    out.writeObject( _category );
    out.writeObject( _properties );
  }

  @Override
  public boolean equals( Object o )
  {
    // instanceof is also false for null, so equals(null) returns false without a cast.
    if( ! ( o instanceof TagAttrInfoEx ) )
    {
      return false;
    }

    TagAttrInfoEx attr = ( TagAttrInfoEx )o;

    // Fields are compared one by one and the first difference returns false; the compared set
    // matches the one that hashCode sums.
    if( ! safeCompare( this.getName(), attr.getName() ) )
    {
      return false;
    }
    if( ! safeCompare( this.getTypeName(), attr.getTypeName() ) )
    {
      return false;
    }
    if( this.canBeRequestTime() != attr.canBeRequestTime() )
    {
      return false;
    }
    if( this.isRequired() != attr.isRequired() )
    {
      return false;
    }
    if( ! safeCompare( this._description, attr._description ) )
    {
      return false;
    }
    if( this.isIntrospected() != attr.isIntrospected() )
    {
      return false;
    }
    if( this.isFragment() != attr.isFragment() )
    {
      return false;
    }
    if( this.isDeferredValue() != attr.isDeferredValue() )
    {
      return false;
    }
    if( this.isDeferredMethod() != attr.isDeferredMethod() )
    {
      return false;
    }
    if( ! safeCompare( this.getExpectedTypeName(), attr.getExpectedTypeName() ) )
    {
      return false;
    }
    if( ! safeCompare( this.getMethodSignature(), attr.getMethodSignature() ) )
    {
      return false;
    }
    if( ! safeCompare( this._category, attr._category ) )
    {
      return false;
    }
    if( ! safeCompare( this._introspectedType, attr._introspectedType ) )
    {
      return false;
    }
    if( ! safeCompare( this._properties, attr._properties ) )
    {
      return false;
    }
    if( ! safeCompare( this._pd, attr._pd ) )
    {
      return false;
    }

    return true;
  }

  /**
   * Treats two nulls as equal and a single null as unequal; otherwise it defers to the first
   * object's equals.
   */
  private boolean safeCompare( Object o1, Object o2 )
  {
    if( o1 == null || o2 == null )
    {
      return o1 == o2;
    }
    return o1.equals( o2 );
  }

  @Override
  public int hashCode()
  {
    // Sums the hashes of the same fields that equals compares and adds 1 for each true flag, so
    // equal objects always get equal codes; for example, name "a" (hash 97), type "" (hash 0) and
    // only required set gives 98. int overflow just wraps.
    int code = 0;

    code += this.getName().hashCode();
    if( this.getTypeName() != null )
    {
      code += this.getTypeName().hashCode();
    }
    if( this.canBeRequestTime() )
    {
      code++;
    }
    if( this.isRequired() )
    {
      code++;
    }
    if( this._description != null )
    {
      code += this._description.hashCode();
    }
    if( this.isIntrospected() )
    {
      code++;
    }
    if( this.isFragment() )
    {
      code++;
    }
    if( this.isDeferredValue() )
    {
      code++;
    }
    if( this.isDeferredMethod() )
    {
      code++;
    }
    if( this.getExpectedTypeName() != null )
    {
      code += this.getExpectedTypeName().hashCode();
    }
    if( this.getMethodSignature() != null )
    {
      code += this.getMethodSignature().hashCode();
    }
    if( this._category != null )
    {
      code += this._category.hashCode();
    }
    if( this._introspectedType != null )
    {
      code += this._introspectedType.hashCode();
    }
    if( this._properties != null )
    {
      code += this._properties.hashCode();
    }
    if( this._pd != null )
    {
      code += this._pd.hashCode();
    }

    return code;
  }

  /**
   * Constructor matching the basic TagAttributeInfo constructor.
   */
  public TagAttrInfoEx( String name, boolean required, String type, boolean reqTime )
  {
    this( name, required, type, null, reqTime, null );
  }

  /**
   * This implementation of getAssignmentText always returns an empty value.
   * Most attribute values are not static values.
   */
  public String getAssignmentText()
  {
    // Returns the three characters =, " and "; the value is meant to be inserted between the two
    // quotes.
    return "=\"\"";
  }

  /**
   * This implementation always returns 2, the position that the value will be inside the <code>\"</code>
   * if the getAssignmentText is not overloaded
   */
  public int getAssignmentValuePosition()
  {
    // Index 2 in the three-character assignment text is the closing quote, so inserting text there
    // places it between the quotes.
    return 2;
  }

  /**
   * Returns the string representation of the provided property, null if it is undefined.
   */
  public String getPropertyEx( String prop )
  {
    // "category" is kept in its own field rather than the map, so it is read and written through
    // that field and stays out of _properties; a null prop throws NullPointerException.
    if( prop.equals( "category" ) )
    {
      return _category;
    }
    else
    {
      return ( String )( _properties == null ? null : _properties.get( prop ) );
    }
  }

  /**
   * Sets the property with the provided name to the new provided value.
   */
  public void setPropertyEx( String prop, String value )
  {
    if( prop.equals( "category" ) )
    {
      _category = value;
    }
    else
    {
      if( _properties == null )
      {
        // The map is created on first use, so attributes without ad-hoc properties keep a null
        // map, which write, equals and hashCode all handle.
        _properties = new ArrayMap();
      }
      _properties.put( prop, value );
    }
  }

  /**
   * Returns description {@link #_description} property of the attribute.
   */
  public String getInfoString()
  {
    return _description;
  }

  /**
   * Returns the introspected type of this attribute, null if none has been calculated or set.
   */
  public String getIntrospectedTypeName()
  {
    return _introspectedType;
  }

  /**
   * Returns the type of this attribute
   *
   * @return String A String with the type the attribute
   */
  public String getTypeName()
  {
    // Order matters: deferred-value checks run before deferred-method, and the declared type is
    // used only when neither applies; for example, deferred value without request-time gives
    // ValueExpression, with request-time gives Object, and a null _type gives "", so the result is
    // never null.
    if( isDeferredValue() && ! canBeRequestTime() )
    {
      //this is non rtexprvalue which supports ELExpressions. These types of attributes
      //always return ValueExpression
      return "javax.el.ValueExpression";
    }
    else if( isDeferredValue() && canBeRequestTime() )
    {
      return "java.lang.Object";
    }
    else if( isDeferredMethod() )
    {
      return "javax.el.MethodExpression";
    }
    else if( _type == null )
    {
      return "";
    }
    else
    {
      return _type;
    }
  }

  /**
   * Sets the introspected type name of this attribute to the supplied value.
   */
  public void setIntrospectedTypeName( String typeName )
  {
    // The type is filled in only if none was declared: a non-request-time attribute takes the
    // introspected type, and anything else falls back to String; for example, request-time with
    // introspected "int" gives _type "java.lang.String".
    _introspectedType = typeName;
    if( _type == null )
    {
      if( ! canBeRequestTime() && _introspectedType != null )
      {
        _type = _introspectedType;
      }
      else
      {
        _type = "java.lang.String";
      }
    }
  }

  /**
   * Returns true if this attribute's type was found using introspection.
   */
  public boolean isIntrospected()
  {
    return _isIntrospected;
  }

  /**
   * Returns the property descriptor for this attribute found through introspection, null if there is none.
   */
  public PropertyDescriptor getPropertyDescriptor()
  {
    return _pd;
  }

  /**
   * Set the PropertyDescriptor for this attribute.
   */
  public void setPropertyDescriptor( PropertyDescriptor pd )
  {
    _pd = pd;
  }

  /**
   * Returns true if the custom property 'hidden' is set to true on this attribute or the
   * attribute is deprecated, otherwise false.
   */
  public boolean isHidden()
  {
    // Boolean.valueOf is true only for "true", ignoring case, so any other value counts as not
    // hidden.
    String propHidden = getPropertyEx( "hidden" );
    boolean hidden = false;
    if( propHidden != null )
    {
      hidden = Boolean.valueOf( propHidden ).booleanValue();
    }
    return hidden || isDeprecated();
  }

  /**
   * Returns true if this attribute is marked as deprecated.
   */
  public boolean isDeprecated()
  {
    String propDeprecated = getPropertyEx( "deprecated" );
    if( propDeprecated == null )
    {
      return false;
    }
    else
    {
      return Boolean.valueOf( propDeprecated ).booleanValue();
    }
  }

  /**
   * Returns the expected return type of this attribute, IF the attribute is a rtexprvalue using
   * method-signature. This might return null if there is anything wrong with the method signature
   * of the attribute which causes the parse to break down.
   */
  public String getExpectedReturnType()
  {
    // The flag is set before parsing, so a failed parse is not retried and this keeps returning
    // null.
    if( ! _isSignatureParsed )
    {
      parseMethodSignature();
    }
    return _expectedReturnType;
  }

  /**
   * Returns an array of expected parameter types of this attribute, IF the attribute is a
   * rtexprvalue using method-signature. This will return an empty array if the identified method
   * has no parameters. There might be an internal problem with the method signature of the
   * attribute if the parse breaks down due to invalid syntax.
   */
  public String[] getExpectedParamTypes()
  {
    // A malformed signature leaves the initial empty array, so callers never get null here.
    if( ! _isSignatureParsed )
    {
      parseMethodSignature();
    }
    return _expectedParamTypes;
  }

  /**
   * Returns the attribute type, one of the following values.
   *
   * 1 - static
   * 2 - request-time, not deferred
   * 3 - deferred value
   * 4 - deferred method
   * 5 - request-time and deferred
   */
  public int getAttributeType()
  {
    return _attributeType;
  }

  /**
   * Internal method that parses the attribute type and name of rtexprvalues that use method signatures
   */
  private void parseMethodSignature()
  {
    // Marking the signature as parsed first caches failures too; a missing signature leaves the
    // return type null and the parameter types empty.
    _isSignatureParsed = true;
    String signature = getMethodSignature();
    // Example: "java.lang.String doIt(int, java.lang.Object)" gives return type
    // "java.lang.String", method name "doIt" and parameters "int" and "java.lang.Object".
    int start = signature == null ? -1 : signature.indexOf(' ');
    if( start < 0 )
    {
      // invalid method signature - return to prevent string parse issues
      return;
    }
    // On the early returns below, any fields already set stay set; for example, a signature with
    // no "(" keeps its return type but has no method name.
    _expectedReturnType = signature.substring( 0, start );

    int lbrace = signature.indexOf( "(", start );
    if( lbrace < 0 )
    {
      // invalid method signature - return to prevent string parse issues
      return;
    }

    _expectedMethodName = signature.substring( start + 1, lbrace ).trim();

    int rbrace = signature.indexOf( ")", lbrace );
    // rbrace cannot be 0 here, since the search starts at lbrace, so this effectively tests for
    // -1.
    if( rbrace <= 0 )
    {
      // we're missing the closing )
      _expectedParamTypes = new String[0];
      return;
    }

    String args = signature.substring( lbrace + 1, rbrace );
    // Empty or whitespace-only argument text keeps the empty parameter array.
    if( args.trim().length() > 0 )
    {
      // Each comma-separated piece is trimmed, so "int , long" gives "int" and "long".
      String[] params = args.split( "," );
      _expectedParamTypes = new String[params.length];
      for( int i = 0; i < params.length; i++ )
      {
        _expectedParamTypes[i] = params[i].trim();
      }
    }
  }

  /**
   * Calculates the attribute type of this attribute based on the request-time and deferred attributes
   */
  private void initAttributeType()
  {
    // Request-time is checked first, so request-time plus any deferred flag gives 5; without
    // request-time, deferred value takes precedence over deferred method.
    if( canBeRequestTime() )
    {
      // differentiate between rtexpr with and without deferred evaluation
      if( isDeferredValue() || isDeferredMethod() )
      {
        _attributeType = 5;
      }
      else
      {
        _attributeType = 2;
      }
    }
    else if( isDeferredValue() )
    {
      _attributeType = 3;
    }
    else if( isDeferredMethod() )
    {
      _attributeType = 4;
    }
    else
    {
      _attributeType = 1;
    }
  }
}
