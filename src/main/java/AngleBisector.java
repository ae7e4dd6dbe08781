/*
 * Draws the bisector of the angle at the second related point: paint finds the screen direction of
 * each outer point seen from the vertex, averages the two, and sets the line's base at the vertex
 * with a 100-pixel direction vector before calcPos and drawing.
 */
import java.awt.Graphics;

class AngleBisector
    extends OpeLine {


    public void paint(GeoCanvas parent, Graphics g, int mode) {
	if (m_relObj1 == null || m_relObj1.m_valid == false ||
	    m_relObj2 == null || m_relObj2.m_valid == false ||
	    m_relObj3 == null || m_relObj3.m_valid == false) {
	    m_valid = false;
	    return;
	}
	m_valid = true;

	if (m_blinking == true) {
	    m_hide = (m_hide == false);
	    if (m_hide == true) {}
	}
	double x1 = m_relObj1.m_baseX;
	double y1 = m_relObj1.m_baseY;
	double x2 = m_relObj2.m_baseX;
	double y2 = m_relObj2.m_baseY;
	double x3 = m_relObj3.m_baseX;
	double y3 = m_relObj3.m_baseY;

	// a, b and c are the horizontal leg, distance and vertical leg; vertical and flat cases skip
	// kakucalc, and the quadrant tests turn the result into a counterclockwise angle with y
	// pointing up, so a point straight below gives 90, then 360-90 = 270.
	double a = Math.abs     ( x1 - x2 );
	double b = Math.sqrt ( (x1-x2) * (x1-x2) + (y1-y2) * (y1-y2) );
	double c = Math.abs     ( y1 - y2 );
	double kaku1;
	if (a == 0) kaku1 = 90;
	else if (c == 0) kaku1 = 0;
	else kaku1 = kakucalc ( a, b, c );
	if (x1 >= x2 && y1 >= y2) {
	    kaku1 = 360 - kaku1;
	} else if (x1 < x2 && y1 < y2) {
	    kaku1 = 180 - kaku1;
	} else if (x1 < x2 && y1 >= y2) {
	    kaku1 = 180 + kaku1;
	}

	a = Math.abs     ( x3 - x2 );
	b = Math.sqrt ( (x3-x2) * (x3-x2) + (y3-y2) * (y3-y2) );
	c = Math.abs     ( y3 - y2 );
	double kaku2;
	if (a == 0) kaku2 = 90;
	else if (c == 0) kaku2 = 0;
	else kaku2 = kakucalc ( a, b, c );
	if (x3 >= x2 && y3 >= y2) {
	    kaku2 = 360 - kaku2;
	} else if (x3 < x2 && y3 < y2) {
	    kaku2 = 180 - kaku2;
	} else if (x3 < x2 && y3 >= y2) {
	    kaku2 = 180 + kaku2;
	}
	// Raising a smaller kaku1 by 360 puts the mean counterclockwise from kaku2: 80 and 10 give 45,
	// while 10 and 80 give (370+80)/2 = 225, the same line pointing the other way.
	if (kaku1 < kaku2) kaku1 += 360;
	double kaku = (kaku1 + kaku2)/2;
	m_baseX = m_relObj2.m_baseX;
	m_baseY = m_relObj2.m_baseY;
	m_subX = Math.cos(kaku * Math.PI / 180) * 100;
	// Sine is negated because screen y grows downward.
	m_subY = -Math.sin(kaku * Math.PI / 180) * 100;
	calcPos(parent);
	if (m_visible == true || mode == GeoCanvas.SET_VISIBLE) {
	    g.setColor(getObjColor(mode));
	    g.drawLine(m_fromX, m_fromY, m_toX, m_toY);
	}
    }

    public AngleBisector (String name, double baseX, double baseY, double subX, double subY, boolean visible) {
	super(name, baseX, baseY, subX, subY, visible);
	m_kind = "AngleBisector";
    }

    public void setRelObj(OpeObj obj1, OpeObj obj2, OpeObj obj3) {
	m_relObj1 = obj1;
	m_relObj2 = obj2;
	m_relObj3 = obj3;
    }
}
