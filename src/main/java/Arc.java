/*
 * Draws the arc of the circle through three related points, from the first to the third by way of
 * the second. paint rebuilds the circle each time, storing its center in m_baseX/m_baseY and the
 * vector to the first point in m_subX/m_subY, then finds each point's angle about the center and
 * picks a start and sweep. The resulting range in m_start/m_end feeds isAngleInside, which
 * therefore depends on a prior paint. Dragging moves all three points, and only when they are all
 * BasicPoints.
 */
import java.awt.Graphics;

class Arc
    extends OpeCircle {

    /**
     * Angles of the three points about the center from the last paint, counterclockwise in degrees
     * with y pointing up.
     */
    public double m_kaku1, m_kaku2, m_kaku3;
    /**
     * Start angle and end angle of the drawn arc, the end being start plus sweep, reduced by 360
     * when it passes 360.
     */
    public double m_start, m_end;

    public Arc (String name, double baseX, double baseY, double subX, double subY, boolean visible) {
	super(name, baseX, baseY, subX, subY, visible);
	m_kind = "Arc";
	m_dragable = false;
    }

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

	// center is the intersection of the perpendicular bisectors
	double ax = (x1+x2)/2;
	double ay = (y1+y2)/2;
	// (bx,by) is the midpoint shifted by the p1–p2 vector turned a quarter turn, giving a second
	// point on that bisector; (dx,dy) does the same for p2–p3.
	double bx = ax - (y1-y2);
	double by = ay + x1-x2;
	double cx = (x2+x3)/2;
	double cy = (y2+y3)/2;
	double dx = cx - (y2-y3);
	double dy = cy + x2-x3;
	DPoint dp = kouten(ax, ay, bx, by, cx, cy, dx, dy);
	m_baseX = dp.x;
	m_baseY = dp.y;
	m_subX = x1 - dp.x;
	m_subY = y1 - dp.y;
	// The radius comes from the first point, and the bounding square is centered on the computed
	// center.
	double r = Math.sqrt( (dp.x-x1)*(dp.x-x1)+(dp.y-y1)*(dp.y-y1) );
	int xx = (int)Math.round(dp.x - r);
	int yy = (int)Math.round(dp.y - r);
	int width = (int)Math.round(2*r);
	int height = (int)Math.round(2*r);


	double startAngle = 0, arcAngle = 0;

	// Same leg-and-distance method per point; the quadrant branches map kakucalc's result to
	// 0..360 so it matches drawArc's angles.
	double a = Math.abs     ( x1 - dp.x );
	double b = Math.sqrt ( (x1-dp.x) * (x1-dp.x) + (y1-dp.y) * (y1-dp.y) );
	double c = Math.abs     ( y1 - dp.y );
	double kaku1;
	if (a == 0) kaku1 = 90;
	else if (c == 0) kaku1 = 0;
	else kaku1 = kakucalc ( a, b, c );
	if (x1 >= dp.x && y1 >= dp.y) {
	    kaku1 = 360 - kaku1;
	} else if (x1 < dp.x && y1 < dp.y) {
	    kaku1 = 180 - kaku1;
	} else if (x1 < dp.x && y1 >= dp.y) {
	    kaku1 = 180 + kaku1;
	}

	a = Math.abs (x2 - dp.x);
	b = Math.sqrt ( (x2-dp.x) * (x2-dp.x) + (y2-dp.y) * (y2-dp.y) );
	c = Math.abs (y2 - dp.y);
	double kaku2;
	if (a == 0) kaku2 = 90;
	else if (c == 0) kaku2 = 0;
	else kaku2 = kakucalc (a, b, c);
	if (x2 >= dp.x && y2 >= dp.y) {
	    kaku2 = 360 - kaku2;
	} else if (x2 < dp.x && y2 < dp.y) {
	    kaku2 = 180 - kaku2;
	} else if (x2 < dp.x && y2 >= dp.y) {
	    kaku2 = 180 + kaku2;
	}

	a = Math.abs (x3 - dp.x);
	b = Math.sqrt ( (x3-dp.x)*(x3-dp.x) + (y3-dp.y)*(y3-dp.y) );
	c = Math.abs (y3 - dp.y);
	double kaku3;
	if (a == 0) kaku3 = 90;
	else if (c == 0) kaku3 = 0;
	else kaku3 = kakucalc (a, b, c);
	if (x3 >= dp.x && y3 >= dp.y) {
	    kaku3 = 360 - kaku3;
	} else if (x3 < dp.x && y3 < dp.y) {
	    kaku3 = 180 - kaku3;
	} else if (x3 < dp.x && y3 >= dp.y) {
	    kaku3 = 180 + kaku3;
	}

	m_kaku1 = kaku1;
	m_kaku2 = kaku2;
	m_kaku3 = kaku3;

	// Each case starts at the end from which a counterclockwise sweep meets the second point
	// before the other end; e.g. kaku1=30, kaku2=200, kaku3=100 match the second case, giving
	// start 100 and sweep 290, which passes 200 and stops at 390, that is 30.
	if (kaku1 <= kaku2 && kaku2 <= kaku3) {
	    startAngle = kaku1;
	    arcAngle = kaku3 - kaku1;
	} else if (kaku1 <= kaku3 && kaku3 <= kaku2) {
	    startAngle = kaku3;
	    arcAngle =  360 - kaku3 + kaku1;
	} else if (kaku2 <= kaku1 && kaku1 <= kaku3) {
	    startAngle = kaku3;
	    arcAngle = 360 - kaku3 + kaku1;
	} else if (kaku2 <= kaku3 && kaku3 <= kaku1) {
	    startAngle = kaku1;
	    arcAngle = 360 - kaku1 + kaku3;
	} else if (kaku3 <= kaku1 && kaku1 <= kaku2) {
	    startAngle = kaku1;
	    arcAngle = 360 - kaku1 + kaku3;
	} else if (kaku3 <= kaku2 && kaku2 <= kaku1) {                    
	    startAngle = kaku3;
	    arcAngle = kaku1 - kaku3;
	}                                                                                                       
	m_start = startAngle;
	m_end = startAngle + arcAngle;
	// Continuing the example, 100+290 = 390 is stored as 30, so m_end can be below m_start.
	if (m_end > 360) m_end -= 360;

	if (m_visible == true || mode == GeoCanvas.SET_VISIBLE) {
	    g.setColor(getObjColor(mode));
	    g.drawArc(xx, yy, width, height,
		      (int)Math.round(startAngle), (int)Math.round(arcAngle));
	}            
    }

    public void setRelObj(OpeObj obj1, OpeObj obj2, OpeObj obj3) {
	super.setRelObj(obj1, obj2, obj3);
	// The constructor makes the arc non-draggable; it becomes draggable here when all three points
	// are BasicPoints.
	if (obj1 != null && obj1.isKind("BasicPoint") == true &&
	    obj2 != null && obj2.isKind("BasicPoint") == true && 
	    obj3 != null && obj3.isKind("BasicPoint") == true) m_dragable = true;
    }

    /**
     * Tests only the direction of (x,y) from the center, not its distance. When m_end is below
     * m_start the range wraps past 0: with start 100 and end 30, angle 200 is inside and 50 is
     * not.
     */
    public boolean isAngleInside(int x, int y) {
	double cx = m_baseX;
	double cy = m_baseY;
	double a = Math.abs ( x - cx );
	double b = Math.sqrt ( (x-cx)*(x-cx) + (y-cy)*(y-cy) );
	double c = Math.abs (y - cy);
	double kaku;
	if (a == 0) kaku = 90;
	else if (c == 0) kaku = 0;
	else kaku = kakucalc (a, b, c);
	if (x >= cx && y >= cy) {
	    kaku = 360 - kaku;
	} else if (x < cx && y < cy) {
	    kaku = 180 - kaku;
	} else if (x < cx && y >= cy) {
	    kaku = 180 + kaku;
	}
	if (m_start <= m_end) {
	    if (m_start <= kaku  && kaku <= m_end) return true;
	} else {
	    if (m_start <= kaku || kaku <= m_end) return true;
	}
	return false;
    }

    /**
     * Moving each defining point by the same delta translates the whole arc; the next paint
     * recomputes the center.
     */
    public void move(int nx, int ny, int mx, int my) {
	if (m_dragable == true) {
	    m_relObj1.move(nx, ny, mx, my);
	    m_relObj2.move(nx, ny, mx, my);
	    m_relObj3.move(nx, ny, mx, my);
	}
    }

}
