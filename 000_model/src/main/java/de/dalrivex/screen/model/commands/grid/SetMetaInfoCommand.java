package de.dalrivex.screen.model.commands.grid;

import de.dalrivex.screen.model.commands.utils.GridUtil;
import de.dalrivex.screen.model.core.AxisType;
import de.dalrivex.screen.model.core.MetaInfo;

/**
 * Sets the meta info (stretch, insets) of the cell's column (axis {@link AxisType#COLUMN}) or row (axis
 * {@link AxisType#ROW}): it replaces the grid's meta info of that axis and location.
 */
public class SetMetaInfoCommand extends CellCommand {

	private MetaInfo metaInfo;

	public void setMetaInfo(MetaInfo metaInfo) {
		this.metaInfo = metaInfo;
	}

	@Override
	protected boolean prepare() {
		return super.prepare() && metaInfo != null && metaInfo.getAxis() != null;
	}

	@Override
	protected void doExecute() {
		// The location is the cell's first column or row on the meta info's axis; the old entry
		// there is removed, so each location holds one.
		int location = GridUtil.start(getCell(), metaInfo.getAxis());
		GridUtil.removeMetaInfo(getGridLayout(), metaInfo.getAxis(), location);
		metaInfo.setLocation(location);
		getGridLayout().getMetaInfo().add(metaInfo);
	}
}
