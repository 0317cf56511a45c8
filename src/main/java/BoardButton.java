/*
 * Builds an image-only button from PNG resources next to the class. The base image is required,
 * and missing "-pressed" or "-disabled" variants fall back to it. The button is placed at x, y and
 * sized to the base icon.
 */
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/** 
 * A JButton that can have three different states (normal, pressed, or disabled)
 */
public class BoardButton extends JButton {

	public BoardButton(String imageName, int x, int y) {
		Toolkit kit = Toolkit.getDefaultToolkit(); // Grabbing the images from file as resources
		ImageIcon buttonImageIcon = new ImageIcon(kit.getImage(getClass().getResource(imageName + ".png")));
		this.setIcon(buttonImageIcon);

		if (getClass().getResource(imageName + "-pressed.png") != null)
			this.setPressedIcon(new ImageIcon(kit.getImage(getClass().getResource(imageName + "-pressed.png"))));
		else
			this.setPressedIcon(new ImageIcon(kit.getImage(getClass().getResource(imageName + ".png"))));

		if (getClass().getResource(imageName + "-disabled.png") != null)
			this.setDisabledIcon(new ImageIcon(kit.getImage(getClass().getResource(imageName + "-disabled.png"))));
		else
			this.setDisabledIcon(new ImageIcon(kit.getImage(getClass().getResource(imageName + ".png"))));

		// Clearing border, margin, gap and text makes the button exactly its icon, so the bounds
		// below match the image.
		this.setBorder(null);
		this.setBorderPainted(false);
		this.setMargin(new Insets(0,0,0,0)); 
		this.setIconTextGap(0);
		this.setText(null);
		// Explicit bounds only apply in a container with a null layout, as the board panel uses.
		this.setBounds(x, y, buttonImageIcon.getIconWidth(), buttonImageIcon.getIconHeight());
	}

}
