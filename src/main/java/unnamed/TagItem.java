/*
 * Holds a tag's name and whether it is selected; they start as a null name and false.
 */
package unnamed;

/**
 * 标签
 */
public class TagItem {

	private String name;
	private boolean selected;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
