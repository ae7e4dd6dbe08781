/*
 * Holds the TestHost each test opens in h and closes it after every test, failed or not. Figure
 * entries are built as flat key and value arrays, which TestHost.open flattens and encodes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;

/** What the test classes share: the host they open, closed after each test, and figure pieces. */
abstract class HostCase {
	TestHost h;

	@After
	public void close() {
		if (h != null) h.close();
	}

	static Object[] point(String name, int x, int y) {
		return new Object[] {"kind", "BasicPoint", "name", name, "baseX", x, "baseY", y};
	}

	static Object[] rel(String kind, String name, String rel1, String rel2) {
		return new Object[] {"kind", kind, "name", name, "relName1", rel1, "relName2", rel2};
	}

	/**
	 * Validity is checked first, so an invalid object fails with its name rather than on its
	 * coordinates.
	 */
	static void assertAt(OpeObj o, double x, double y) {
		assertTrue(o.m_name + " valid", o.m_valid);
		assertEquals(x, o.m_baseX, 1e-6);
		assertEquals(y, o.m_baseY, 1e-6);
	}

	static void assertSub(OpeObj o, double x, double y) {
		assertEquals(x, o.m_subX, 1e-6);
		assertEquals(y, o.m_subY, 1e-6);
	}
}
