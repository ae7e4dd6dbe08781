/*
 * Draws a point that sits at the centre of a circle: paint copies the related circle's base
 * position into its own, then draws a filled m_xsize by m_ysize rectangle shifted by m_xoffset and
 * m_yoffset.
 */
import java.awt.Graphics;

class CenterPoint extends BasicPoint{
  public void paint(GeoCanvas parent, Graphics g,int mode){
    if(m_relObj1==null || !m_relObj1.m_valid) {
      m_valid=false;
      return;
    }
    m_valid=true;
    if(m_blinking){
      m_hide = !m_hide;
      if(m_hide){}
    }
    OpeCircle cc = (OpeCircle)m_relObj1;
    // The position changes only when the related object is of circle subkind. Otherwise the point
    // keeps its old place and is not drawn.
    if(cc==null || !cc.isSubKind("Circle")) return;
    m_baseX = cc.m_baseX;
    m_baseY = cc.m_baseY;
    if(m_visible || mode==GeoCanvas.SET_VISIBLE){
      int x = (int)Math.round(m_baseX)-m_xoffset;
      int y = (int)Math.round(m_baseY)-m_yoffset;
      g.setColor(getObjColor(mode));
      g.fillRect(x,y,m_xsize,m_ysize);
    }
  }

  public CenterPoint(String name,double baseX,double baseY,double subX,double subY,boolean visible){
    super(name,baseX,baseY,subX,subY,visible);
    m_kind = "CenterPoint";
  }
}
