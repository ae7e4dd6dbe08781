/*
 * Draws and hit-tests a circular sector built from three related objects: relObj1 is the centre,
 * relObj2 sets the radius and start edge, and relObj3 sets the end edge. draw recomputes the
 * sector from those objects on each call, moves relObj3 onto the circle, and stores the integer
 * angles. paint and fill both go through draw and differ only in whether filling is allowed.
 * Angles come from calcAngle, in degrees counterclockwise from the positive x axis on a y-down
 * screen, which is the convention Graphics arc calls use.
 */
import java.awt.Graphics;

class Pie extends OpePolygon {
	/**
	 * Start and sweep in whole degrees, written only when draw gets past its validity check.
	 */
	int m_startAngle, m_arcAngle;

	public void draw(GeoCanvas parent, Graphics g, int mode, boolean fillFlag) {
		// A missing or invalid defining object marks the pie invalid and skips drawing.
		if (m_relObj1 == null || !m_relObj1.m_valid ||
		    m_relObj2 == null || !m_relObj2.m_valid ||
		    m_relObj3 == null || !m_relObj3.m_valid) {
			m_valid = false;
			return;
		}
		m_valid = true;

		double x1 = m_relObj1.m_baseX;
		double y1 = m_relObj1.m_baseY;
		double x2 = m_relObj2.m_baseX;
		double y2 = m_relObj2.m_baseY;
		double x3 = m_relObj3.m_baseX;
		double y3 = m_relObj3.m_baseY;
		double r = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		double r2;
		double dx = x3 - x1;
		double dy = y3 - y1;
		r2 = Math.sqrt(dx * dx + dy * dy);
		// Rescales relObj3's offset to length r and writes the result back into relObj3; with
		// centre (0,0), r 10 and relObj3 at (0,5), hi is 2 and relObj3 moves to (0,10).
		double hi = r / r2;
		m_relObj3.m_baseX = x1 + dx * hi;
		m_relObj3.m_baseY = y1 + dy * hi;

		int xx = (int)Math.round(x1 - r); 
		int yy = (int)Math.round(y1 - r);
		int width = (int)Math.round(r * 2);
		int height = (int)Math.round(r * 2);
		double startAngle, arcAngle;
		double endAngle;
		startAngle = endAngle = arcAngle = 0;
		startAngle = calcAngle(x1, y1, x2, y2);
		endAngle = calcAngle(x1, y1, x3, y3);
		// Lifts the end past the start so the sweep is positive: start 300 and end 30 become 390,
		// giving a 90 degree arc.
		if (endAngle < startAngle) endAngle += 360;
		arcAngle = endAngle - startAngle;

		// Filling needs both the object's flag and the caller's request, and is skipped for the
		// nBLACK fill colour.
		if (m_fillFlag && fillFlag && m_fillColor != nBLACK) {
			g.setColor(getColor(m_fillColor));
			g.fillArc(xx, yy, width, height,
				  (int)startAngle, (int)arcAngle);
		}
		g.setColor(getObjColor(mode));
		g.drawArc(xx, yy, width, height,
			  (int)startAngle, (int)arcAngle);
		g.drawLine((int)x1, (int)y1, (int)x2, (int)y2);
		g.drawLine((int)x1, (int)y1, (int)x3, (int)y3);

		m_startAngle = (int)startAngle;
		m_arcAngle = (int)arcAngle;
	}
	public Pie(
		String name,
		double baseX, double baseY,
		double subX, double subY,
		boolean visible
	) {
		super(name);
		m_kind = m_subKind = "Pie";
		m_dragable = true;
	}
	public Pie(Pie src) {
		super(src);
	}
	/**
	 * Rejects points farther from the centre than the radius, then tests the pointer's angle
	 * against the two edge angles.
	 */
	public boolean inside(int x, int y) {
		double dx, dy, r, r2;
		dx = m_relObj1.m_baseX - m_relObj2.m_baseX;
		dy = m_relObj1.m_baseY - m_relObj2.m_baseY;
		r = Math.sqrt(dx * dx + dy * dy);

		dx = m_relObj1.m_baseX - x;
		dy = m_relObj1.m_baseY - y;
		r2 = Math.sqrt(dx * dx + dy * dy);
		if (r2 > r) return false;

		int kaku, kaku2, kaku3;
		kaku = calcAngle(m_relObj1.m_baseX, m_relObj1.m_baseY, x, y);
		kaku2 = calcAngle(m_relObj1.m_baseX, m_relObj1.m_baseY,
				  m_relObj2.m_baseX, m_relObj2.m_baseY);
		kaku3 = calcAngle(m_relObj1.m_baseX, m_relObj1.m_baseY,
				  m_relObj3.m_baseX, m_relObj3.m_baseY);
		// For a sector crossing zero, edges 300 and 30 with a pointer at 10 compare as 300 <= 370
		// <= 390.
		if (kaku3 < kaku2) {
			kaku3 += 360;
			if (kaku < kaku2) kaku += 360;
		}
		if (kaku2 <= kaku && kaku <= kaku3)
			return true;

		return false;
	}
	public void paint(GeoCanvas parent, Graphics g, int mode) {
		if (m_blinking) {
			m_hide = !m_hide;
		}
		draw(parent, g, mode, false);
	}

	/**
	 * Widens the box by the line width, then draws the arc plus four shifted copies one pixel
	 * smaller on each pass, shrinking the box by a pixel per side.
	 */
	public void drawArc(Graphics g, int x, int y, int width, int height, int startAngle, int arcAngle) {
		int lineWidth = 3;
		x = x - lineWidth / 2;
		y = y - lineWidth / 2; 
		width += lineWidth;
		height += lineWidth;


		for (int i = 0; i < lineWidth; i++) {
			g.drawArc(x, y, width, height, startAngle, arcAngle);
			if (i + 1 < lineWidth) {
				g.drawArc(x, y, width - 1, height - 1, startAngle, arcAngle);
				g.drawArc(x + 1, y, width - 1, height - 1, startAngle, arcAngle);
				g.drawArc(x, y + 1, width - 1, height - 1, startAngle, arcAngle);
				g.drawArc(x + 1, y + 1, width - 1, height - 1, startAngle, arcAngle);

				x++;
				y++;
				width -= 2;
				height -= 2;
			}
		}
	}

	public void fill(GeoCanvas parent, Graphics g, int mode) {
		draw(parent, g, mode, true);
	}

	/**
	 * Above the centre gives 90, left gives 180, below 270; directly right gives 0 and then 360
	 * from the first quadrant branch. The result is truncated to int.
	 */
	public int calcAngle(double x1, double y1, double x2, double y2) {
		double a = Math.abs(x2 - x1);
		double b = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		double c = Math.abs(y2 - y1);

		double angle;
		if (a == 0) {
			angle = 90.0;
		} else if (c == 0) {
			angle = 0.0;
		} else {
			angle = kakucalc(a, b, c);
		}

		/* y1, x1の第4象限なら */
		if (x2 >= x1 && y2 >= y1) {
			angle = 360 - angle;
		} else if (x2 < x1 && y2 < y1) {
			/* y1, x1の第2象限なら */
			angle = 180.0 - angle;
		} else if (x2 < x1 && y2 >= y1) {
			/* y1, x1の第3象限なら */
			angle = 180.0 + angle;
		}

		return (int)angle;
	}
	public int getArcAngle() {
		int a = calcAngle(
			m_relObj1.m_baseX, m_relObj1.m_baseY,
			m_relObj3.m_baseX, m_relObj3.m_baseY) - getStartAngle();
		if (a < 0) a += 360;
		return a;	
	}
	public int getStartAngle() {
		return calcAngle(
			m_relObj1.m_baseX, m_relObj1.m_baseY,
			m_relObj2.m_baseX, m_relObj2.m_baseY);
	}
}
