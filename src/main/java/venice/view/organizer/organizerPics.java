/*
 * Panel with one large button that shows a picture and opens a web page in the browser when
 * clicked. Two pictures, given or taken from organizerDesktop, are scaled into icons, and
 * changeImagePressed switches between them. The no-argument constructor, also used by getInstance,
 * additionally loads stored images with thumbnails.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import venice.organizer.organizerDesktop;
import venice.utils.Utils;
import venice.utils.browserControl;
import venice.utils.graphics.UICobstants;
import venice.utils.posPropUtils;

public class organizerPics extends JPanel  {
	
  public JButton button;
  ImageIcon pic2Icon;
  ImageIcon pic1Icon;

  static organizerPics instance;
  /**
   * Sign picks the icon: positive shows pic2Icon, negative pic1Icon.
   */
  int flag = 1;

  /**
   * Page opened on click; setup swaps a null or empty value for a fixed welcome page.
   */
  public String url = posPropUtils.getInstance().getDetMYOBDir();
  
  public organizerPics(  )  {
	super(new BorderLayout());
    setup ();
    setupPics (null, null);
    setupImages();
    
  }

  public organizerPics(  Image pic1, Image pic2 )  {
	super(new BorderLayout());
    setup ();
    setupPics (pic1, pic2);
    
  }
  
  public static organizerPics getInstance(  ) {
	  if(instance == null) instance = new organizerPics();
	  return instance;
  }

  void setup() {
    Color color = UICobstants.darkGrey70; 
    flag = 1;

    button = new JButton();
	button.setBackground(color);
	

    if(url == null || url.length() == 0) {
     url = "www.organizer-home.example/welcome.shtml";
    }
    
    button.addActionListener (  new ActionListener() {
          public void actionPerformed( ActionEvent e ) {
        	  browserControl.displayURL(url);
          }
     });


    setBackground(color);
    button .setHorizontalAlignment(SwingConstants.CENTER);
    add(button, BorderLayout.CENTER);

  }

  void setupPics (Image pic1, Image pic2) {
	  
	  if(pic1 == null) pic1 = organizerDesktop.desktopPic;
	  if(pic2 == null)  pic2 = organizerDesktop.desktopPic1;

    if(pic1 != null) {
      // Height -1 keeps the aspect ratio at width 380; the second picture is forced to 380 by 410.
      pic1Icon = new ImageIcon(pic1.getScaledInstance(380, -1, Image.SCALE_DEFAULT));
    }
    if(pic2 != null) {
      pic2Icon = new ImageIcon(pic2.getScaledInstance(380, 410, Image.SCALE_DEFAULT));
    }
    button.setIcon(pic2Icon);
  }

  void changeImagePressed() {
	    // Flips flag between 1 and -1, so the first call after setup shows pic1Icon and the next
	    // returns to pic2Icon.
	    flag = flag*(-1);
    if(flag > 0)
      button.setIcon(pic2Icon);
    else
      button.setIcon(pic1Icon);
  }

  
  Vector thumbIcons = new Vector();
  public Vector imagesV  =  new Vector();
  public Vector imagesNamesV =  new Vector();

  void setupImages() {
	// Each non-empty name adds an image, its name and a 290-wide thumbnail; an empty name adds the
	// default image and name but no thumbnail, so thumbIcons can be shorter than imagesV.
	Vector<String> images =  FileAttachmentTableModel.getFileSet("Images", "10000");
	
	for(int i = 0; i < images.size(); i++) { 
		String imageName = images.elementAt(i);
		if(imageName != null && imageName.length() > 0 ) {
		   Image desktopPic = Utils.getImageA( imageName, this);
		   if(desktopPic == null) {
			   desktopPic = organizerDesktop.desktopPic;
		   }
		   imagesV.add(desktopPic);
           imagesNamesV.add(imageName);
           thumbIcons.add( new ImageIcon(desktopPic.getScaledInstance(290, -1, Image.SCALE_DEFAULT)));
        }
		else {
			// fall back to the default picture
			imageName = "images/flash_1.jpg"; 
			Image desktopPic = Utils.getImageA( imageName, this);
			
			imagesV.add(desktopPic);
            imagesNamesV.add(imageName);
		}
	}
  }

  }
