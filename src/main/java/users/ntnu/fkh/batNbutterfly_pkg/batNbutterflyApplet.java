package users.ntnu.fkh.batNbutterfly_pkg;

/**
* The applet that a page loads to run batNbutterfly; its size is batNbutterfly._getEjsAppletDimension().
*/

@SuppressWarnings("removal")
public class batNbutterflyApplet extends org.colos.ejs.library.LauncherApplet {
  batNbutterfly _model; // The model that this applet shows.

  public void init() {
    batNbutterfly._common_initialization(null);
    _model = new batNbutterfly("drawingFrame",null,getCodeBase(),this,null,true);
  }
}
