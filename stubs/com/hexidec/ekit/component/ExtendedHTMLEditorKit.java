/*
 * Stand-in for the Ekit HTML editor component library, which can't be had: the editor kit it
 * installs for HTML documents is the standard Swing one.
 */
package com.hexidec.ekit.component;

import javax.swing.text.html.HTMLEditorKit;

public class ExtendedHTMLEditorKit extends HTMLEditorKit {
}
