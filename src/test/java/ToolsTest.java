/*
 * Drives each tool of the Choice as a user does: choose it through TestHost, click or drag on the
 * canvas, then read back the newest object of the expected kind. Most figures start from
 * P(100,100), Q(200,160) and R(100,250), and the expected positions and offsets follow from those
 * coordinates by hand. A click on empty canvas makes a new point, and a click near an object picks
 * it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import org.junit.Test;

/** Each tool of the Choice, used as a user does: choose it, then click or drag. */
public class ToolsTest extends HostCase {
	static Object[] points(Object... more) {
		// Extra pieces go in as one nested array, which TestHost flattens.
		return new Object[] {point("P", 100, 100), point("Q", 200, 160), point("R", 100, 250), more};
	}

	/** Opens the points P, Q and R, uses the tool with these clicks, returns the newest of the kind. */
	OpeObj make(String tool, String kind, int... clicks) throws Exception {
		h = TestHost.open(points());
		h.choose(tool);
		// Clicks are read as x,y pairs, so the list needs an even length.
		for (int i = 0; i < clicks.length; i += 2) h.click(clicks[i], clicks[i + 1]);
		return h.last(kind);
	}

	@Test
	public void hideObjectHidesAndShowsAgain() throws Exception {
		h = TestHost.open(points());
		h.choose("HIDE_OBJECT");
		h.click(100, 100);
		assertFalse(h.obj("P").m_visible);
		// A second click at the same place shows P again, so the hidden point is still picked in
		// this mode.
		h.click(100, 100);
		assertTrue(h.obj("P").m_visible);
	}

	@Test
	public void eraseTakesWhatDependsOnTheObject() throws Exception {
		h = TestHost.open(points(rel("Midpoint", "M", "P", "Q"), rel("LineSegment", "MR", "M", "R")));
		h.choose("ERASE");
		h.click(100, 100);
		// P goes, and so do M, built on P, and MR, built on M.
		assertTrue(h.obj("P").m_deleted && h.obj("M").m_deleted && h.obj("MR").m_deleted);
		assertFalse(h.obj("Q").m_deleted || h.obj("R").m_deleted);
	}

	@Test
	public void aPointIsFreeOrOnALineOrOnACircle() throws Exception {
		h = TestHost.open(point("A", 50, 100), point("B", 350, 100), rel("LineSegment", "AB", "A", "B"),
			point("O", 200, 250), point("S", 280, 250), rel("Circle2", "circle", "O", "S"));
		h.choose("A_POINT");
		h.click(450, 300);
		assertAt(h.last("BasicPoint"), 450, 300);
		// The click is 2 pixels below AB, so the new point is placed on the segment at (150,100).
		h.click(150, 102);
		OpeObj onLine = h.last("PointOnLine");
		assertSame(h.obj("AB"), onLine.m_relObj1);
		assertAt(onLine, 150, 100);
		// The circle has centre (200,250) and radius 80, so its top is (200,170), and a click 2
		// pixels below it gives a point there.
		h.click(200, 168);
		OpeObj onCircle = h.last("PointOnCircle");
		assertSame(h.obj("circle"), onCircle.m_relObj1);
		assertAt(onCircle, 200, 170);
		h.press(h.m_applet.m_control.m_browse);
		// Dragging S to (300,250) makes the radius 100. The point keeps its direction from O,
		// straight up, and lands at (200,150).
		h.drag(280, 250, 300, 250);
		assertAt(onCircle, 200, 150);
	}

	@Test
	public void aMidpointOfTwoPoints() throws Exception {
		// The average of P and Q is ((100+200)/2, (100+160)/2) = (150,130).
		assertAt(make("A_MIDPOINT", "Midpoint", 100, 100, 200, 160), 150, 130);
	}

	@Test
	public void intersectPointOfLinesAndCircles() throws Exception {
		h = TestHost.open(point("A", 50, 200), point("B", 350, 200), rel("LineSegment", "AB", "A", "B"),
			point("C", 200, 40), point("D", 200, 360), rel("LineSegment", "CD", "C", "D"),
			point("O", 200, 200), point("E", 200, 300), rel("Circle2", "c1", "O", "E"), point("F", 300, 200),
			point("G", 400, 200), rel("Circle2", "c2", "F", "G"));
		h.choose("INTERSECT_POINT");
		h.click(80, 200);
		// (80,200) picks AB and (200,70) picks CD, which cross at (200,200).
		h.click(200, 70);
		assertAt(h.last("IntersectionLL"), 200, 200);
		h.click(80, 200);
		// (271,271) is about 100.4 from O, so it picks c1 of radius 100. The line y=200 crosses c1
		// at x=100 and x=300, giving two points, and the newest is at (100,200).
		h.click(271, 271);
		assertEquals(2, h.count("IntersectionLC"));
		assertAt(h.last("IntersectionLC"), 100, 200);
		h.click(129, 129);
		// c1 and c2 have radius 100 with centres 100 apart on y=200. They cross on x=250 at y =
		// 200 ± √(100² − 50²) = 200 ± 86.6.
		h.click(300, 300);
		assertEquals(2, h.count("IntersectionCC"));
		OpeObj is = h.last("IntersectionCC");
		assertEquals(250, is.m_baseX, 1e-6);
		assertEquals(100 * Math.sqrt(3) / 2, Math.abs(is.m_baseY - 200), 1e-6);
	}

	@Test
	public void symmetricalPointAboutAPointOrALine() throws Exception {
		h = TestHost.open(points(rel("LineSegment", "QR", "Q", "R")));
		h.choose("SYMMETRICAL_POINT");
		h.click(100, 100);
		// P mirrored about Q is 2·(200,160) − (100,100) = (300,220).
		h.click(200, 160);
		assertAt(h.last("SymmetricalPoint"), 300, 220);
		h.click(100, 250);
		// (150,205) is the middle of QR, so the segment is picked as the mirror.
		h.click(150, 205);
		OpeObj mirror = h.last("SymmetricalPoint");
		assertSame(h.obj("QR"), mirror.m_relObj2);
		// R mirrored across the line through Q and R stays where it is.
		assertAt(mirror, 100, 250);
	}

	@Test
	public void lineIsDraggedFromAPoint() throws Exception {
		h = TestHost.open(points());
		h.choose("LINE");
		h.drag(100, 100, 200, 160);
		Line2Points l2p = (Line2Points) h.last("Line2Points");
		assertTrue(l2p.m_relObj1 == h.obj("P") && l2p.m_relObj2 == h.obj("Q"));
		// A drag from empty canvas to empty canvas makes a new point at the start only, and the
		// line's offset is the drag, (40,30). That leaves 4 points.
		h.drag(300, 100, 340, 130);
		OpeObj lp = h.last("Line1Point");
		assertAt(lp, 300, 100);
		assertSub(lp, 40, 30);
		assertEquals(4, h.count("BasicPoint"));
	}

	@Test
	public void lineSegmentJoinsTwoClicks() throws Exception {
		// The second click, on empty canvas, adds the end point, and the offset is end minus
		// start, (200,100).
		OpeObj ls = make("LINE_SEGMENT", "LineSegment", 100, 100, 300, 200);
		assertSame(h.obj("P"), ls.m_relObj1);
		assertAt(ls.m_relObj2, 300, 200);
		assertSub(ls, 200, 100);
	}

	@Test
	public void halfLineIsDraggedFromAPoint() throws Exception {
		h = TestHost.open(points());
		h.choose("HALF_LINE");
		// Ending on empty canvas gives a Ray from P with the drag as its offset. Ending on Q
		// instead gives a Ray2 from R through Q.
		h.drag(100, 100, 300, 200);
		Ray ray = (Ray) h.last("Ray");
		assertSame(h.obj("P"), ray.m_relObj1);
		assertSub(ray, 200, 100);
		h.drag(100, 250, 200, 160);
		OpeObj ray2 = h.last("Ray2");
		assertTrue(ray2.m_relObj1 == h.obj("R") && ray2.m_relObj2 == h.obj("Q"));
	}

	@Test
	public void lineBy2PointsPassesThroughBoth() throws Exception {
		OpeObj l = make("LINE_BY_2POINTS", "Line2Points", 100, 100, 200, 160);
		assertAt(l, 100, 100);
		// The offset is Q − P = (100,60).
		assertSub(l, 100, 60);
	}

	@Test
	public void parallelAndVerticalLineThroughAPoint() throws Exception {
		h = TestHost.open(points(rel("LineSegment", "QR", "Q", "R")));
		h.choose("PARALLEL_LINE");
		h.click(100, 100);
		// The second click picks QR, whose direction R − Q is (−100,90), and the parallel line
		// keeps it.
		h.click(150, 205);
		OpeObj pl = h.last("ParallelLine");
		assertAt(pl, 100, 100);
		assertSub(pl, -100, 90);
		h.choose("VERTICAL_LINE");
		h.click(100, 100);
		h.click(150, 205);
		OpeObj ppl = h.last("PerpendicularLine");
		assertAt(ppl, 100, 100);
		// The perpendicular's offset (−90,−100) has dot product (−100)(−90) + 90(−100) = 0 with
		// QR.
		assertSub(ppl, -90, -100);
	}

	@Test
	public void verticalBisectorOfTwoPoints() throws Exception {
		OpeObj pb = make("VERTICAL_BISECTOR", "PerpenBisector", 100, 100, 200, 160);
		assertAt(pb, 150, 130);
		// The bisector passes through the middle (150,130), and its offset (60,−100) is at right
		// angles to PQ's (100,60).
		assertSub(pb, 60, -100);
	}

	@Test
	public void angularBisectorOfThreePoints() throws Exception {
		// The first click adds a point right of R. R is then the vertex, with P straight above, so
		// the bisector of that right angle points up and right, and subY = −subX.
		OpeObj ab = make("ANGULAR_BISECTOR", "AngleBisector", 200, 250, 100, 250, 100, 100);
		assertAt(ab, 100, 250);
		assertEquals(-ab.m_subX, ab.m_subY, 1e-6);
	}

	@Test
	public void triangleOfThreeClicks() throws Exception {
		// With no figure, each of the three clicks makes a point and the triangle's three sides
		// follow.
		h = TestHost.open();
		h.choose("TRIANGLE");
		h.click(100, 100);
		h.click(300, 100);
		h.click(200, 250);
		assertEquals(3, h.count("BasicPoint"));
		assertEquals(3, h.count("LineSegment"));
		// m_fixMode is on by default, so the tool stays chosen after use.
		assertEquals("TRIANGLE", h.m_applet.m_control.m_sentaku.getSelectedItem());
	}

	@Test
	public void circleIsDraggedFromItsCentre() throws Exception {
		h = TestHost.open(points());
		h.choose("CIRCLE");
		// A drag from P to Q makes a Circle2 on both points. A drag between empty spots makes a
		// centre point and a Circle1 with offset (30,40), that is radius 50.
		h.drag(100, 100, 200, 160);
		OpeObj c2 = h.last("Circle2");
		assertTrue(c2.m_relObj1 == h.obj("P") && c2.m_relObj2 == h.obj("Q"));
		h.drag(350, 200, 380, 240);
		OpeObj c1 = h.last("Circle1");
		assertAt(c1, 350, 200);
		assertSub(c1, 30, 40);
	}

	@Test
	public void circleByCenterAndCircumference() throws Exception {
		OpeObj c = make("CIRCLE_BY_CENTER_AND_CIRCUMFERENCE", "Circle2", 100, 100, 200, 160);
		assertAt(c, 100, 100);
		assertSub(c, 100, 60);
	}

	@Test
	public void compassCopiesARadiusToACentre() throws Exception {
		OpeObj com = make("COMPASS", "Compass", 100, 100, 200, 160, 100, 250);
		assertAt(com, 100, 250);
		// The radius P to Q is copied to centre R, with offset P − Q = (−100,−60). A Compass given
		// only two relations is expected to be invalid.
		assertSub(com, -100, -60);
		h.close();
		h = TestHost.open(points(rel("Compass", "noCentre", "P", "Q")));
		assertFalse(h.obj("noCentre").m_valid);
	}

	@Test
	public void arcThroughThreePoints() throws Exception {
		h = TestHost.open();
		h.choose("ARC");
		// The circle through (100,200), (200,100) and (300,200) has centre (200,200) and radius
		// 100, and its offset points to the first click.
		h.click(100, 200);
		h.click(200, 100);
		h.click(300, 200);
		Arc arc = (Arc) h.last("Arc");
		assertAt(arc, 200, 200);
		assertSub(arc, -100, 0);
		// The middle click's point lies in the arc's sweep, and the opposite point (200,300) does
		// not.
		assertTrue(arc.isAngleInside(200, 100));
		assertFalse(arc.isAngleInside(200, 300));
	}

	@Test
	public void markAngleMarksTheSmallerSweep() throws Exception {
		AngleMark am = (AngleMark) make("MARK_ANGLE", "AngleMark", 200, 250, 100, 250, 100, 100);
		// The new point right of R, then R, then P above R make a 90 degree angle. (111,239) lies
		// between the arms near R, and (89,261) lies in the opposite quarter.
		assertEquals(90, am.m_arcAngle, 1e-6);
		assertTrue(am.isInside(111, 239));
		assertFalse(am.isInside(89, 261));
	}

	@Test
	public void locusTracesAPointWhileItsParentIsDragged() throws Exception {
		h = TestHost.open(points(rel("Midpoint", "M", "P", "Q")));
		h.choose("LOCUS");
		// The click picks M at (150,130) as the point to trace.
		h.click(150, 130);
		h.mouse(MouseEvent.MOUSE_MOVED, 100, 100);
		h.mouse(MouseEvent.MOUSE_PRESSED, 100, 100);
		for (int x = 120; x <= 140; x += 20) {
			h.mouse(MouseEvent.MOUSE_DRAGGED, x, 100);
			// Dependents move during a paint, so each drag step is painted to record M's new
			// place: P at x=120 puts M at (160,130).
			h.paint();
		}
		h.mouse(MouseEvent.MOUSE_RELEASED, 140, 100);
		Locus locus = (Locus) h.last("Locus");
		assertSame(h.obj("M"), locus.m_relObj1);
		assertEquals(new Point(150, 130), locus.vector.elementAt(0));
		assertEquals(new Point(160, 130), locus.vector.elementAt(1));
		assertAt(h.obj("P"), 140, 100);
		// A click on empty canvas is expected to leave no undeleted Locus.
		h.click(300, 300);
		assertNull(h.last("Locus"));
		// M is now at (170,130). Picking it again and then clicking without dragging is expected
		// to give no Locus either.
		h.click(170, 130);
		h.click(300, 300);
		h.click(300, 300);
		assertNull(h.last("Locus"));
	}

	@Test
	public void undoMenuItemUndoesAndReturnsToMoving() throws Exception {
		h = TestHost.open(points());
		h.choose("A_POINT");
		h.click(300, 300);
		assertEquals(4, h.count("BasicPoint"));
		// UNDO in the Choice takes back the new point and, like the browse button, returns to
		// MOVE_OBJECT.
		h.choose("UNDO");
		assertEquals(3, h.count("BasicPoint"));
		assertEquals(0, h.m_applet.m_canvas.m_mode);
		assertEquals("MOVE_OBJECT", h.m_applet.m_control.m_sentaku.getSelectedItem());
	}

	@Test
	public void withoutFixModeAToolReturnsToMoving() throws Exception {
		h = TestHost.open(points());
		assertTrue(h.m_applet.m_control.isFixMode());
		// With m_fixMode off, one use of LINE_SEGMENT returns the Choice to MOVE_OBJECT and its
		// help text.
		h.m_applet.m_control.m_fixMode.setState(false);
		h.choose("LINE_SEGMENT");
		h.click(100, 100);
		h.click(200, 160);
		assertEquals(0, h.m_applet.m_canvas.m_mode);
		assertEquals("MOVE_OBJECT", h.m_applet.m_control.m_sentaku.getSelectedItem());
		assertEquals("(MOVE_OBJECT)move point, line, line segment, circle,etc. by dragging",
			h.m_applet.m_message.m_label.getText());
	}
}
