	/**
	 * Tags objects with subkind Circle, which IntersectionLC.setRelObj tests to order its inputs.
	 */
	class OpeCircle extends OpeObj
	{
		public OpeCircle(String name, double basex, double basey, double subx, double suby, boolean visible)
		{
			super(name, basex, basey, subx, suby, visible);
			m_subKind = "Circle";
		}
	}
