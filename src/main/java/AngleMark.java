/*
 * Draws a 32-pixel arc at the second related point marking the smaller of the two angles between
 * the rays to the first and third points, and records that arc so isInside can hit-test its
 * middle. Angle calls this paint first and adds its number on top.
 */
import java.awt.Graphics;

class AngleMark
    extends OpeObj {


    public void paint(GeoCanvas parent, Graphics g, int mode) {
	if (m_relObj1 == null || m_relObj1.m_valid == false ||
	    m_relObj2 == null || m_relObj2.m_valid == false ||
	    m_relObj3 == null || m_relObj3.m_valid == false) {
	    m_valid = false;
	    return;
	}
	m_valid = true;

	// Each paint while blinking flips m_hide.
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

	// Horizontal leg, distance and vertical leg of the ray to the first point; the quadrant
	// branches then give a 0..360 counterclockwise angle with y up, as drawArc expects.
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

	// Near-equal directions are snapped together so both sweeps become exactly zero.
	if (IS_ZERO(kaku1 - kaku2) == true) {
	    kaku2 = kaku1;
	}

	double sa1, sa2;
	if (kaku2 == kaku1) {
	    sa1 = 0.0;
	    sa2 = 0.0;
	} else if (kaku2 > kaku1) {
	    // sa1 is the counterclockwise sweep from kaku1 to kaku2 and sa2 the sweep back, so the two
	    // add to 360.
	    sa1 = kaku2 - kaku1;
	    sa2 = 360.0 + kaku1 - kaku2;
	} else {
	    sa1 = 360.0 + kaku2 - kaku1;
	    sa2 = kaku1 - kaku2;
	}

	if (IS_ZERO(sa1 - sa2) == true) {
	    sa2 = sa1;
	}

	int startAngle, arcAngle;
	// The shorter sweep is drawn so the mark covers the non-reflex angle; e.g. kaku1=350, kaku2=20
	// give sa1=30, sa2=330, so the arc starts at 350 and spans 30. A tie at 180 starts from kaku2.
	if (sa1 < sa2) {
	    startAngle = (int)Math.round(kaku1);
	    arcAngle = (int)Math.round(sa1);
	} else {
	    startAngle = (int)Math.round(kaku2);
	    arcAngle = (int)Math.round(sa2);
	}
	if (arcAngle < 0) arcAngle += 360;

	if (m_visible == true || mode == GeoCanvas.SET_VISIBLE) {
	    g.setColor(getObjColor(mode));
	    g.drawArc((int)Math.round(x2)-16, (int)Math.round(y2)-16, 32, 32, startAngle, arcAngle);
	}

	// Stored even when nothing was drawn; isInside reads these, so paint must run before hit
	// testing.
	m_startAngle = startAngle;
	m_arcAngle = arcAngle;
    }

    double m_startAngle, m_arcAngle;

    public AngleMark (String name, double baseX, double baseY, double subX, double subY, boolean visible) {
	super(name, baseX, baseY, subX, subY, visible);
	m_kind = "AngleMark";
	m_subKind = "AngleMark";
    }

    public void setRelObj(OpeObj obj1, OpeObj obj2, OpeObj obj3) {
	m_relObj1 = obj1;
	m_relObj2 = obj2;
	m_relObj3 = obj3;
    }

    /**
     * The hit box is 16x16 around the point 16 pixels from the vertex, the arc's radius, toward
     * the arc's middle; start 0 with sweep 90 centres it about (11.3, -11.3) from the vertex.
     */
    public boolean isInside(int x, int y) {
	double dir = m_startAngle + m_arcAngle/2;
	double cx = m_relObj2.m_baseX + Math.cos(dir * Math.PI / 180) * 16;
	double cy = m_relObj2.m_baseY - Math.sin(dir * Math.PI / 180) * 16;
	if (x > cx-8 && x < cx+8 && y > cy-8 && y < cy+8) {
	    return true;
	} else {
	    return false;
	}
    }

}
