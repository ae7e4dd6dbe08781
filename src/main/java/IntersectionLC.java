/*
 * Computes an intersection of a line-like object (m_relObj1) with a circle or arc (m_relObj2) on
 * each paint, and setRelObj puts the two in that order. Vertical lines are solved directly; other
 * lines go through shiki and kouten2. m_jun 0 keeps the intersection farther along the line's
 * direction (m_subX, m_subY), and any other value keeps the nearer one. After that, segment, ray
 * and arc limits can still mark the point invalid.
 */
import java.awt.Graphics;

public class IntersectionLC extends BasicPoint
{
	public	int				m_jun;

	public	IntersectionLC(String name,
				double basex, double basey, double subx, double suby, boolean visible)
	{
		super(name, basex, basey, subx, suby, visible);
		m_kind = "IntersectionLC";
		m_dragable = false;
	}

	public void	paint(GeoCanvas parent, Graphics g, int mode)				// paints itself
	{
		if (m_relObj1 == null || m_relObj1.m_valid == false
		 || m_relObj2 == null || m_relObj2.m_valid == false) {
			m_valid = false;
			return;
		}
		m_valid = true;
		double	a = m_relObj2.m_baseX;
		double	b = m_relObj2.m_baseY;
		// r is the circle's radius, the length of its sub vector.
		double	r = Math.sqrt(m_relObj2.m_subX * m_relObj2.m_subX + m_relObj2.m_subY * m_relObj2.m_subY);
		if (OpeObj.IS_ZERO(m_relObj1.m_subX)) {		// 縦の直線のとき
			double	x = m_relObj1.m_baseX;
			// A vertical line at x meets the circle only when |x-a| ≤ r, and at x = a±r both
			// points coincide. Example: a=0, b=0, r=5, x=3 give y1=4 and y2=-4, so y1 is never
			// below y2.
			if (x < a - r || x > a + r) {
				m_valid = false; return;
			}
			double	y1 = b + Math.sqrt(r * r - (x - a) * (x - a));
			double	y2 = b - Math.sqrt(r * r - (x - a) * (x - a));
			if (m_relObj1.m_subY > 0) {		// 下向きに直線を引いたとき
				if (m_jun == 0) {
					if (y1 >= y2) {
						m_baseY = y1;
					}
					else {
						m_baseY = y2;
					}
				}
				else {
					if (y1 >= y2) {
						m_baseY = y2;
					}
					else {
						m_baseY = y1;
					}
				}
			}
			else {	// 上向きに直線を引いたとき
				if (m_jun == 0) {
					if (y1 <= y2) {
						m_baseY = y1;
					}
					else {
						m_baseY = y2;
					}
				}
				else {
					if (y1 <= y2) {
						m_baseY = y2;
					}
					else {
						m_baseY = y1;
					}
				}
			}
			m_baseX = x;
		}
		else {
			// The two values shiki writes are passed with the circle to kouten2, which fills dp1
			// and dp2; a false result marks the point invalid.
			double[]	dval = new double[2];
			((OpeLine)m_relObj1).shiki(dval);
			double	c = dval[0];
			double	d = dval[1];
			DPoint	dp1 = new DPoint(0.0, 0.0);
			DPoint	dp2 = new DPoint(0.0, 0.0);
			boolean	ret = kouten2(a, b, r, c, d, dp1, dp2);
			if (ret == false) { m_valid = false; return; }
			if (m_relObj1.m_subX > 0) {		// 右向きに直線を引いたとき
				if (m_jun == 0) {
					if (dp1.x >= dp2.x) {
						m_baseX = dp1.x; m_baseY = dp1.y;
					}
					else {
						m_baseX = dp2.x; m_baseY = dp2.y;
					}
				}
				else {
					if (dp1.x >= dp2.x) {
						m_baseX = dp2.x; m_baseY = dp2.y;
					}
					else {
						m_baseX = dp1.x; m_baseY = dp1.y;
					}
				}
			}
			else {	// 左向きに直線を引いたとき
				if (m_jun == 0) {
					if (dp1.x <= dp2.x) {
						m_baseX = dp1.x; m_baseY = dp1.y;
					}
					else {
						m_baseX = dp2.x; m_baseY = dp2.y;
					}
				}
				else {
					if (dp1.x <= dp2.x) {
						m_baseX = dp2.x; m_baseY = dp2.y;
					}
					else {
						m_baseX = dp1.x; m_baseY = dp1.y;
					}
				}
			}
		}

		// Segments and rays test the chosen point with their own isInside, and Ray2 objects are
		// handled through the Ray cast.
		if (m_relObj1.isKind("LineSegment")
		 && ((LineSegment)m_relObj1).isInside(m_baseX, m_baseY) == false) {
			m_valid = false; return;
		}
		else if ((m_relObj1.isKind("Ray") || m_relObj1.isKind("Ray2"))
		 && ((Ray)m_relObj1).isInside(m_baseX, m_baseY) == false) {
			m_valid = false; return;
		}
		if (m_relObj2.isKind("Arc")
		 && ((Arc)m_relObj2).isAngleInside((int)m_baseX, (int)m_baseY) == false) {	// 角度の範囲にはいっていない
			m_valid = false; return;
		}

		super.paint(parent, g, mode);
	}

	/**
	 * Accepts the line and the circle in either order. If neither order matches, the relations are
	 * left unchanged; the third argument is ignored.
	 */
	public void	setRelObj(OpeObj obj1, OpeObj obj2, OpeObj obj3)
	{
		if (obj1.isSubKind("Line") && obj2.isSubKind("Circle")) {
			m_relObj1 = obj1;
			m_relObj2 = obj2;
		}
		else if (obj1.isSubKind("Circle") && obj2.isSubKind("Line")) {	// 逆の順序
			m_relObj1 = obj2;	// m_relObj1 は、線分または直線とする
			m_relObj2 = obj1;	// m_relObj2 は、円または弧などする
		}
	}
}
