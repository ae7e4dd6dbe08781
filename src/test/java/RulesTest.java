/*
 * Checks the rules the tools build on. The geometry helpers kakucalc, kouten and kouten2 are
 * called on a bare OpeObj. The other tests open a figure through TestHost and read back validity,
 * positions, the object found, undo results and the text the measures draw. Each figure is laid
 * out so the expected values follow from its coordinates by hand.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The rules the tools rest on: the geometry, the loader, finding, undo and the measures. */
public class RulesTest extends HostCase {
	@Test
	public void kakucalcGivesTheAngleOppositeTheThirdSide() {
		OpeObj o = new OpeObj();
		// The angle is the one opposite the third side: cos = (3² + 4² − 5²) / (2·3·4) = 0, so 90.
		assertEquals(90, o.kakucalc(3, 4, 5), 1e-9);
		// Sides 1 and 2 that add up to the third side of 3 lie flat, giving 180.
		assertEquals(180, o.kakucalc(1, 2, 3), 1e-9);
		assertEquals(60, o.kakucalc(2, 2, 2), 1e-9);
		// A zero side, or sides 1 and 1 against 3, forms no triangle and gives -1.
		assertEquals(-1, o.kakucalc(0, 4, 5), 1e-9);
		assertEquals(-1, o.kakucalc(1, 1, 3), 1e-9);
	}

	@Test
	public void koutenAndKouten2CrossLinesAndCircles() {
		OpeObj o = new OpeObj();
		// The segments from (0,0) to (2,2) and from (0,2) to (2,0) cross at (1,1).
		DPoint p = o.kouten(0, 0, 2, 2, 0, 2, 2, 0);
		assertEquals(1, p.x, 1e-9);
		assertEquals(1, p.y, 1e-9);
		// The lines y=0 and y=1 never meet, so x comes out NaN or infinite.
		assertTrue(Double.isNaN(o.kouten(0, 0, 1, 0, 0, 1, 1, 1).x) || Double.isInfinite(o.kouten(0, 0, 1, 0, 0, 1, 1, 1).x));
		DPoint p1 = new DPoint(7, 7), p2 = new DPoint(7, 7);
		// With last argument 2 there is no crossing: false is returned and p1 keeps its 7. With 0
		// the two results sit at x=1 and x=-1, and with 1 they coincide at y=1.
		assertFalse(o.kouten2(0, 0, 1, 0, 2, p1, p2));
		assertEquals(7, p1.x, 0);
		assertTrue(o.kouten2(0, 0, 1, 0, 0, p1, p2));
		assertEquals(1, p1.x, 1e-9);
		assertEquals(-1, p2.x, 1e-9);
		assertTrue(o.kouten2(0, 0, 1, 0, 1, p1, p2));
		assertEquals(p1.x, p2.x, 1e-9);
		assertEquals(1, p1.y, 1e-9);
	}

	@Test
	public void linesMeetOnlyWithinSegmentsAndRays() throws Exception {
		// AB runs along y=100 from x=50 to 150, and CD runs along x=200 from y=50 to 150. The
		// segment stops short of x=200 and the ray from B through A heads left, so only the full
		// line lAB meets CD, at (200,100).
		h = TestHost.open(point("A", 50, 100), point("B", 150, 100), point("C", 200, 50), point("D", 200, 150),
			rel("LineSegment", "AB", "A", "B"), rel("LineSegment", "CD", "C", "D"), rel("Line2Points", "lAB", "A", "B"),
			rel("Ray2", "rBA", "B", "A"), rel("IntersectionLL", "x1", "AB", "CD"), rel("IntersectionLL", "x2", "lAB", "CD"),
			rel("IntersectionLL", "x3", "rBA", "CD"));
		assertFalse(h.obj("x1").m_valid);
		assertAt(h.obj("x2"), 200, 100);
		assertFalse(h.obj("x3").m_valid);
	}

	@Test
	public void aLineCutsACircleInTwoPointsOrNone() throws Exception {
		// The circle has centre (200,200) and radius 50, so x=200 crosses it at y=150 and y=250.
		// Which crossing a point takes depends on the line's direction and the order of its
		// relations. The line at x=300 lies 100 away and misses.
		h = TestHost.open(point("A", 200, 50), point("B", 200, 120), point("O", 200, 200), point("E", 250, 200),
			point("F", 300, 50), point("G", 300, 120), rel("Line2Points", "down", "A", "B"), rel("Line2Points", "up", "B", "A"),
			rel("Line2Points", "away", "F", "G"), rel("Circle2", "c", "O", "E"),
			rel("IntersectionLC", "is1d", "down", "c"), rel("IntersectionLC", "is2d", "c", "down"),
			rel("IntersectionLC", "is1u", "up", "c"), rel("IntersectionLC", "is1a", "away", "c"));
		assertAt(h.obj("is1d"), 200, 250);
		assertAt(h.obj("is2d"), 200, 150);
		assertAt(h.obj("is1u"), 200, 150);
		assertFalse(h.obj("is1a").m_valid);
	}

	@Test
	public void twoCirclesMeetTwiceOrNotAtAll() throws Exception {
		// c and d both have radius 100, with centres 100 apart on each axis, and meet at (300,200)
		// and (200,300). Only the names differ between is1 and is2, yet they are expected at
		// different crossings. far lies well away, and in, of radius 5 about O, lies wholly inside
		// c.
		h = TestHost.open(point("O", 200, 200), point("E", 300, 200), point("P", 300, 300), point("Q", 400, 300),
			point("R", 500, 100), point("S", 510, 100), point("T", 205, 200),
			rel("Circle2", "c", "O", "E"), rel("Circle2", "d", "P", "Q"), rel("Circle2", "far", "R", "S"),
			rel("Circle2", "in", "O", "T"), rel("IntersectionCC", "is1", "c", "d"), rel("IntersectionCC", "is2", "c", "d"),
			rel("IntersectionCC", "is1far", "c", "far"), rel("IntersectionCC", "is1in", "c", "in"));
		assertAt(h.obj("is1"), 300, 200);
		assertAt(h.obj("is2"), 200, 300);
		assertFalse(h.obj("is1far").m_valid);
		assertFalse(h.obj("is1in").m_valid);
	}

	@Test
	public void theLoaderBuildsEveryKindOnItsRelations() throws Exception {
		// Each row gives a kind, then its relation names in the order relName1, relName2,
		// relName3.
		String[][] kinds = {{"BasicLine"}, {"BasicCircle"}, {"Line1Point", "A"}, {"Circle1", "A"}, {"PointOnLine", "AB"},
			{"PointOnCircle", "circle"}, {"CenterPoint", "circle"}, {"ParallelLine", "C", "AB"},
			{"PerpendicularLine", "C", "AB"}, {"AngleMark", "A", "C", "B"}, {"Angle", "A", "C", "B"}, {"Length", "A", "B"},
			{"PerpenBisector", "A", "B"}, {"SymmetricalPoint", "A", "B"}, {"AngleBisector", "A", "C", "B"},
			{"Compass", "A", "B", "C"}, {"Ray", "A"}, {"Ray2", "A", "C"}, {"Arc", "A", "C", "B"}, {"Pie", "A", "B", "C"}};
		List<Object> figure = new ArrayList<>(Arrays.asList(point("A", 100, 100), point("B", 200, 100),
			point("C", 150, 200), rel("LineSegment", "AB", "A", "B"), rel("Circle2", "circle", "A", "B")));
		for (String[] k : kinds) {
			// Kind and name open each entry, and the relation pairs follow as separate arrays that
			// TestHost flattens into one stream.
			figure.add(new Object[] {"kind", k[0], "name", "o" + k[0]});
			for (int i = 1; i < k.length; i++) figure.add(new Object[] {"relName" + i, k[i]});
		}
		// Repeated polygonPoints and polygonLines keys each add to the polygon, and the last
		// Compass names an object that does not exist.
		figure.add(new Object[] {"kind", "Polygon", "name", "poly", "polygonPoints", "A", "polygonPoints", "B",
			"polygonPoints", "C", "polygonLines", "AB", "fillColor", 3, "fillFlag", 1,
			"kind", "FillCircle", "name", "fill", "FCCircle", "circle", "fillColor", 8, "fillFlag", 1,
			"kind", "Compass", "name", "later", "relName1", "nothing"});
		h = TestHost.open(figure.toArray());
		assertNull(h.error());
		for (String[] k : kinds) {
			OpeObj o = h.obj("o" + k[0]);
			// The kinds sit in the default package, so a class's name is exactly the kind.
			assertEquals(k[0], o.getClass().getName());
			assertTrue(k[0], o.m_valid);
			OpeObj[] rels = {o.m_relObj1, o.m_relObj2, o.m_relObj3};
			for (int i = 1; i < k.length; i++) assertSame(h.obj(k[i]), rels[i - 1]);
		}
		assertEquals(3, ((OpePolygon) h.obj("poly")).m_points.size());
		// (150,130) lies inside the triangle A(100,100), B(200,100), C(150,200).
		assertTrue(((OpePolygon) h.obj("poly")).inside(150, 130));
		// Fills come before outlines in a paint, so a fill takes its circle's size one paint later.
		h.paint();
		// The circle has centre A and radius |AB| = 100, and (110,190) is about 90.6 from A, so it
		// is inside.
		assertTrue(((FillCircle) h.obj("fill")).inside(110, 190));
		assertNull(h.obj("later").m_relObj1);
	}

	@Test
	public void theLoaderReadsSignedIntsAndTextAndStopsAtAFault() throws Exception {
		// color and visible follow A's keys and apply to A. An int is written as two bytes, so -2
		// checks that they are read back signed. The name -1 is an int where a string's length is
		// read.
		h = TestHost.open(point("A", -2, 300), "color", 1, "visible", 0,
			"kind", "Teapot", "name", "tea",
			"kind", "Label", "name", "label", "relName1", "A", "string", "\u00e9\u4e09",
			"kind", "BasicPoint", "name", -1,
			"kind", "BasicPoint", "name", "after");
		OpeObj a = h.obj("A");
		assertEquals(-2, a.m_baseX, 0);
		assertFalse(a.m_visible);
		assertEquals(1, a.m_color);
		// An unknown kind makes no object, yet loading carries on to the Label after it.
		assertNull(h.obj("tea"));
		// Text after "string" is written two bytes per char, so characters beyond one byte
		// survive.
		assertEquals("\u00e9\u4e09", h.obj("label").m_string);
		assertTrue(h.error().startsWith("java.lang.NegativeArraySizeException"));
		// Loading stops at the fault, so the point after it is never built.
		assertNull(h.obj("after"));
	}

	@Test
	public void theNewestPointWithin8PixelsIsFoundAndHiddenOnesOnlyWhenAsked() throws Exception {
		h = TestHost.open(point("A", 100, 100), point("B", 104, 100), point("H", 300, 300),
			"visible", 0);
		GeoCanvas c = h.m_applet.m_canvas;
		// A and B are both within reach of (98,107), and B, the newer, wins. (93,93) is 7 off A on
		// each axis, about 9.9 by distance, and is still found. (92,100) is 8 off on x and is not
		// found, so reach is under 8 on each axis.
		assertSame(h.obj("B"), c.findPoint(98, 107, true, true, false));
		assertSame(h.obj("A"), c.findPoint(93, 93, true, true, false));
		assertNull(c.findPoint(92, 100, true, true, false));
		// With these flags the hidden H is skipped, and with the first two false it is found.
		assertNull(c.findObj(300, 300, true, true, true));
		assertSame(h.obj("H"), c.findObj(300, 300, false, false, true));
	}

	@Test
	public void undoTakesBackOneStepEachTime() throws Exception {
		// A point already named bp10001 makes the next generated point bp10002.
		h = TestHost.open(point("A", 100, 100), point("B", 200, 100), rel("LineSegment", "AB", "A", "B"),
			point("O", 150, 250), point("E", 150, 150), rel("Circle2", "c", "O", "E"), point("bp10001", 400, 300));
		h.choose("HIDE_OBJECT");
		h.click(150, 101);
		assertFalse(h.obj("AB").m_visible);
		h.press(h.m_applet.m_control.m_undo);
		assertTrue(h.obj("AB").m_visible);
		h.choose("HALF_LINE");
		// A drag from empty canvas makes a new start point and a Ray, and each undo takes back one
		// of them, ray first.
		h.drag(400, 100, 450, 150);
		assertEquals("bp10002", h.last("BasicPoint").m_name);
		h.press(h.m_applet.m_control.m_undo);
		assertNull(h.last("Ray"));
		h.press(h.m_applet.m_control.m_undo);
		assertNull(h.obj("bp10002"));
		h.choose("INTERSECT_POINT");
		// (120,100) is on AB, and (150,350) is the bottom of c (centre (150,250), radius 100). The
		// two IntersectionLC points this makes go back with one undo.
		h.click(120, 100);
		h.click(150, 350);
		assertEquals(2, h.count("IntersectionLC"));
		h.press(h.m_applet.m_control.m_undo);
		assertEquals(0, h.count("IntersectionLC"));
		h.choose("ERASE");
		// (150,250) is O, and erasing it takes c along, since c rests on O.
		h.click(150, 250);
		assertTrue(h.obj("c").m_deleted);
		h.press(h.m_applet.m_control.m_undo);
		assertFalse(h.obj("O").m_deleted || h.obj("c").m_deleted);
		h.click(150, 250);
		// After removeAll, undo is expected not to bring O and c back, and A, never erased, is
		// untouched.
		h.m_applet.m_canvas.removeAll();
		h.press(h.m_applet.m_control.m_undo);
		assertTrue(h.obj("O").m_deleted && h.obj("c").m_deleted);
		assertFalse(h.obj("A").m_deleted);
	}

	@Test
	public void aCopiedLineKeepsItsSubKind() throws Exception {
		h = TestHost.open(point("A", 100, 100), point("B", 200, 100), rel("LineSegment", "AB", "A", "B"));
		assertTrue(new LineSegment((LineSegment) h.obj("AB")).isSubKind("Line"));
	}

	@Test
	public void anglesRoundToHalfDegreesAndLengthsToTenthsOfTheGrid() throws Exception {
		// relName3 C extends the Angle entry, so its relations are A, B and C. From B, A lies at
		// (200,0) and C at (180,-120). atan(120/180) is about 33.69 degrees, and the nearest half
		// degree is 33.5.
		h = TestHost.open("grid", 0, point("A", 300, 200), point("B", 100, 200), point("C", 280, 80),
			rel("Angle", "angle", "A", "B"), "relName3", "C", rel("Length", "len", "A", "B"));
		assertEquals("33.5", h.text(h.obj("angle")));
		assertEquals("6.3", h.text(h.obj("len")));
	}

	@Test
	public void pointsOnSegmentsStayBetweenTheEnds() throws Exception {
		// subX and subY of 50 put onAB at the middle of AB, (150,100). subX 90 puts onC straight
		// above O at (300,200), since the circle's radius is 50.
		h = TestHost.open(point("A", 100, 100), point("B", 200, 100), rel("LineSegment", "AB", "A", "B"),
			rel("Ray2", "ray", "A", "B"), point("O", 300, 250), point("E", 350, 250), rel("Circle2", "c", "O", "E"),
			"kind", "PointOnLine", "name", "onAB", "relName1", "AB", "subX", 50, "subY", 50,
			"kind", "PointOnLine", "name", "onRay", "relName1", "ray", "subX", 20,
			"kind", "PointOnCircle", "name", "onC", "relName1", "c", "subX", 90);
		assertAt(h.obj("onAB"), 150, 100);
		assertAt(h.obj("onC"), 300, 200);
		// Dragged to (260,110), past B, the point stops at B.
		h.drag(150, 100, 260, 110);
		assertAt(h.obj("onAB"), 200, 100);
		// Dragging from (120,100) back past A leaves onRay at A, the ray's start.
		h.drag(120, 100, 20, 100);
		assertAt(h.obj("onRay"), 100, 100);
		// Dragged to (250,250), onC lands on the circle's leftmost point, 50 left of O.
		h.drag(300, 200, 250, 250);
		assertAt(h.obj("onC"), 250, 250);
	}
}
