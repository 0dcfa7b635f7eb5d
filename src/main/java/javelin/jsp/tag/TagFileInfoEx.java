/*
 * Describes a .tag file by wrapping the standard tag file info, with a dynamic-attribute map name
 * and a flag for whether the tag was declared in a TLD. The two-argument constructor links a
 * TagFileTagInfo back to this object, and getTagFile reads the file URI through that tag info.
 * write stores only name, path and map name, and read rebuilds the object by looking up the tag
 * info by name in a TagLibInfoEx.
 */
package javelin.jsp.tag;

import com.bea.compiler.jsp.ITagLibraryFeature;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;

import javax.servlet.jsp.tagext.TagFileInfo;

/**
 * J2EE object representing information about a *.tag tag file.
 */
public class TagFileInfoEx extends TagFileInfo implements ITagLibraryFeature.ITagFileInfoEx, Cloneable
{
  // Name of the map that receives the dynamic attributes.
  private String _dynamicAttributeMapName;

  // If true, this tag was declared in the TLD.
  private boolean _isTagFileInTLD;


  //-----------------------------------------------------------------------
  //  constructors
  //-----------------------------------------------------------------------
  public TagFileInfoEx( String name, String path, ITagLibraryFeature.ITagInfoEx tagInfoExt, String dynamicAttributeMapName )
  {
    // The cast throws ClassCastException for any tag info that is not a TagInfoEx; unlike the
    // other constructor, this one does not set the TagFileTagInfo back-reference.
    super( name, path, (TagInfoEx)tagInfoExt );
    setDynamicAttributeMapName( dynamicAttributeMapName );
  }

  public TagFileInfoEx( String name, String path, ITagLibraryFeature.ITagInfoEx tagInfoExt )
  {
    super( name, path, (TagInfoEx)tagInfoExt );
    // Stores a back-reference so the tag info can reach this tag file info.
    if( tagInfoExt instanceof TagFileTagInfo )
    {
      ((TagFileTagInfo)tagInfoExt)._tfi = this;
    }
  }

  // ----------------------------------------------------------------------

  public URI getTagFile()
  {
    // Stays null unless the tag info is a TagFileTagInfo, so callers must handle a null URI.
    URI tagFile = null;
    ITagLibraryFeature.ITagInfoEx tagInfoEx = getTagInfoEx();

    if( tagInfoEx instanceof TagFileTagInfo )
    {
      tagFile = ((TagFileTagInfo)tagInfoEx).getTagFileImpl();
    }

    return tagFile;
  }

  public ITagLibraryFeature.ITagInfoEx getTagInfoEx()
  {
    return (ITagLibraryFeature.ITagInfoEx)getTagInfo();
  }

  public String getDynamicAttributeMapName()
  {
    return _dynamicAttributeMapName;
  }

  public void setDynamicAttributeMapName( String dynamicAttributeMapName )
  {
    _dynamicAttributeMapName = dynamicAttributeMapName;
  }


  /** Serializes this TagFileInfoEx object to ObjectOutputStream.*/
  public void write( ObjectOutputStream out ) throws IOException
  {
    // Written in the order read expects; the TLD flag is not persisted and reads back as false.
    out.writeObject( this.getName() );
    out.writeObject( this.getPath() );
    out.writeObject( this.getDynamicAttributeMapName() );
  }

  /** Deserializes a TagFileInfoEx from ObjectInputStream using the given TagLibInfoEx.*/
  public static TagFileInfoEx read( ObjectInputStream in, TagLibInfoEx tli ) throws IOException,
      ClassNotFoundException
  {
    String name = (String)in.readObject();
    String path = (String)in.readObject();
    String map = (String)in.readObject();
    // The tag must already be registered in tli under the same name, because its tag info is
    // resolved by that name.
    return new TagFileInfoEx( name, path, tli.getTagEx( name ), map );
  }


  public void setIsTagFileInTLD( boolean isTagFileInTLD )
  {
    _isTagFileInTLD = isTagFileInTLD;
  }

  public boolean getIsTagFileInTLD()
  {
    return _isTagFileInTLD;
  }

  public boolean isJsp2Dot1()
  {
    return getTagInfoEx().isJsp2Dot1();
  }

  /**
   * return a String representation in the form "/WEB-INF/lib/foo_1_0.jar" that shows the
   * jar that this tag is located in.
   */
  public String getRelativeTagFileArchivePath()
  {
    // Example: "jar:file:/app/WEB-INF/lib/foo_1_0.jar!/META-INF/tags/x.tag" gives
    // "/WEB-INF/lib/foo_1_0.jar", because endIndex + 4 keeps ".jar" and drops "!"; no tag file,
    // paths that are not jar URLs and jars outside a WEB-INF folder return null.
    URI tagFile = getTagFile();
    if( tagFile == null )
    {
      return null;
    }
    String tagPath = tagFile.toString();
    int startIndex = tagPath.indexOf( "/WEB-INF" );
    int endIndex = tagPath.indexOf( ".jar!" );

    if( startIndex != -1 && endIndex > startIndex && tagPath.startsWith( "jar:" ) )
    {
      return tagPath.substring( startIndex, endIndex + 4 );
    }
    else
    {
      return null;
    }
  }

}
