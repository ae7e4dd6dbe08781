/*
 * Draws a text label pinned to another object. Each paint works out its screen position from the
 * related object plus the label's own offset, then draws the string in a 16-point font. It stores
 * that position so hit tests and drags use the last drawn place.
 */
import java.awt.Font;
import java.awt.Graphics;

class CLabel extends OpeObj{
  public void paint(GeoCanvas parent, Graphics g,int mode){
    if(m_relObj1==null || !m_relObj1.m_valid) {
      m_valid = false;
      return;
    }
    m_valid=true;
    if(m_blinking){
      m_hide = !m_hide;
      if(m_hide){}
    }
    int x,y;
    // For a line, the anchor is its midpoint, which is base plus half of sub. For example, base
    // (100,50), sub (40,20) and offset (5,-3) give (125,57).
    if(m_relObj1.isSubKind("Line")){
      x = (int)Math.round(m_relObj1.m_baseX + m_relObj1.m_subX/2.0 + m_subX);
      y = (int)Math.round(m_relObj1.m_baseY + m_relObj1.m_subY/2.0 + m_subY);
    }
    else{
      x = (int)Math.round(m_relObj1.m_baseX + m_subX);
      y = (int)Math.round(m_relObj1.m_baseY + m_subY);
    }
    if(m_visible || mode==GeoCanvas.SET_VISIBLE){
      g.setColor(getObjColor(mode));
      Font f = g.getFont();
      f.getSize();
      Font fn = new Font(f.getName(),f.getStyle(),16);
      g.setFont(fn);
      // drawString places text by its baseline, so adding 16 puts the text top at y, lining it up
      // with the 32x16 box in isInside.
      g.drawString(m_string,x,y+16);
    }
    m_baseX = x;
    m_baseY = y;
  }
  public void setRelObj(OpeObj obj1, OpeObj obj2, OpeObj obj3){
    m_relObj1 = obj1;
  }
  public void initPos(){
    m_subX = 0.0;
    m_subY = 0.0;
  }
  public CLabel(String name,double baseX,double baseY,double subX,double subY,boolean visible){
    super(name,baseX,baseY,subX,subY,visible);
    m_kind = "Label"; m_subKind = "Label"; m_dragable = true;
  }
  public boolean isInside(int x, int y){
    if(x>m_baseX && x<m_baseX+32 && y>m_baseY && y<m_baseY+16) return true;
    else return false;
  }
  public void move(int nx,int ny,int mx,int my){
    m_subX += mx;
    m_subY += my;
  }
}
