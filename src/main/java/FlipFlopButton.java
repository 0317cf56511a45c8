import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * A JToggleButton that toggles between two different states (normal and selected)
 */
public class FlipFlopButton extends JToggleButton {
	
	/**
	 * The button is sized once, from this first icon. Later setIconFromFilename calls change only
	 * the images, not the bounds.
	 */
	public FlipFlopButton(String toDoIconFileName, int x, int y) {
		setIconFromFilename(toDoIconFileName);
		this.setBorder(null);
		this.setBorderPainted(false);
		this. setMargin(new Insets(0,0,0,0)); 
		this.setIconTextGap(0);
		this.setText(null);
		Toolkit kit = Toolkit.getDefaultToolkit(); 
		// This image is loaded again only to measure it for setBounds.
		ImageIcon buttonImageIcon = new ImageIcon(kit.getImage(getClass().getResource(toDoIconFileName + ".png")));
		this.setBounds(x, y, buttonImageIcon.getIconWidth(), buttonImageIcon.getIconHeight());
}

	
	public void setIconFromFilename(String fileName) {
		Toolkit kit = Toolkit.getDefaultToolkit(); // Grabbing the images from file as resources
		// A missing base image keeps the previous icon, while the pressed and selected states fall
		// back to the icon shown.
		if (getClass().getResource(fileName + ".png") != null)
			this.setIcon(new ImageIcon(kit.getImage(getClass().getResource(fileName + ".png"))));
		if (getClass().getResource(fileName + "-pressed.png") != null)
			this.setPressedIcon(new ImageIcon(kit.getImage(getClass().getResource(fileName + "-pressed.png"))));
		else
			this.setPressedIcon(getIcon());
		// The selected image is shown while the toggle is on.
		if (getClass().getResource(fileName+ "-selected.png") != null)
			this.setSelectedIcon(new ImageIcon(kit.getImage(getClass().getResource(fileName + "-selected.png"))));
		else
			this.setSelectedIcon(getIcon());
	}
	
}
