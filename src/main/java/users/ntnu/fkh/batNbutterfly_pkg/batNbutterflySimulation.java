/*
 * Connects a batNbutterfly model to its batNbutterflyView and the EJS simulation runtime. The
 * constructor links model, simulation and view to one another, sets the frame rate and steps per
 * display, resets with autoplay off, and then picks a locale. setViewLocale pushes translated
 * window titles, sizes, image paths and button labels onto the view's named elements. The single
 * "drawingFrame" window is both the main window and the whole window list.
 */
package users.ntnu.fkh.batNbutterfly_pkg;

/**
* A Simulation to run batNbutterflyView.
*/


class batNbutterflySimulation extends org.colos.ejs.library.Simulation {
  private batNbutterflyView  _view; // Wrapper of the view of the model.


  public batNbutterflySimulation (batNbutterfly _model, String _vName, java.awt.Frame _frame, java.net.URL _codebase, boolean _initPlaying) {
    super();

    videoUtil = new org.colos.ejs.library.utils.VideoUtilClass();

    // Reading the "osp_ejs" property decides EJS mode; if reading it throws, the simulation is
    // treated as not running under EJS.
    try { this.setUnderEjs("true".equals(System.getProperty("osp_ejs"))); }
    catch (Exception exc) { this.setUnderEjs(false); }

    this.setCodebase(_codebase);
    this.setModel(_model);
    // The model gets its simulation reference before the view is built, and its view reference
    // right after, so each side can reach the other.
    _model._simulation = this;
    _view = new batNbutterflyView(this,_vName,_frame);
    _model._view = this._view;
    this.setView(_view);

    if (_model._isApplet()) {
      _model._getApplet().captureWindow(_model,"drawingFrame");
    }

	// At 20 frames per second, the model's preferred steps per display set how many model steps
	// run between redraws.
	this.setFPS(20);        
	this.setStepsPerDisplay (_model._getPreferredStepsPerDisplay());

    // Both branches end with autoplay off; they differ only in whether it is switched off before
    // or after the reset.
    if (_initPlaying) { this.setAutoplay(false); this.reset(); }
    else { this.reset(); this.setAutoplay(false); }
    recreateDescriptionPanel ();
    // Set the locale
    if (_model._getApplet()!=null && _model._getApplet().getParameter("locale")!=null)
      this.setLocaleItem(org.colos.ejs.library.utils.LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
    else this.setLocaleItem(getLocaleItem(),false);
  }

  public String getMainWindow() {
    return "drawingFrame";
  }

  public java.util.List<String> getWindowsList() {
    java.util.List<String> list = new java.util.ArrayList<String>();
    list.add("drawingFrame");
    return list;
  }

  protected void setViewLocale() {
    _view.getConfigurableElement("drawingFrame").setProperty("title", translateString("View.drawingFrame.title", "\"Frame\"")).setProperty("size", translateString("View.drawingFrame.size", "\"570,513\""));
    _view.getConfigurableElement("drawingPanel");
    _view.getConfigurableElement("image").setProperty("imageFile", translateString("View.image.imageFile", "\"./_data/bat.jpg\""));
    _view.getConfigurableElement("image2").setProperty("imageFile", translateString("View.image2.imageFile", "\"./_data/oie_transparent.png\""));
    _view.getConfigurableElement("shapeSet");
    _view.getConfigurableElement("shapeSet2");
    _view.getConfigurableElement("panel");
    _view.getConfigurableElement("buttonsPanel");
    _view.getConfigurableElement("pause").setProperty("text", translateString("View.pause.text", "\"pause\""));
    _view.getConfigurableElement("step").setProperty("text", translateString("View.step.text", "\"step\""));
    _view.getConfigurableElement("playPauseButton").setProperty("imageOn", translateString("View.playPauseButton.imageOn", "/org/opensourcephysics/resources/controls/images/play.gif")).setProperty("imageOff", translateString("View.playPauseButton.imageOff", "/org/opensourcephysics/resources/controls/images/pause.gif"));
    _view.getConfigurableElement("resetButton").setProperty("image", translateString("View.resetButton.image", "/org/opensourcephysics/resources/controls/images/reset.gif"));
    _view.getConfigurableElement("panel2");
    super.setViewLocale();
  }
  
  // Opens a Moodle connection when all required applet parameters are present.
  @Override
  public org.colos.ejs.library.LauncherApplet initMoodle() {
  	// If the inherited setup returns null, no connection is attempted and null is passed on.
  	org.colos.ejs.library.LauncherApplet applet = super.initMoodle();
  	// All six parameters must be non-null; if any is missing, the applet is returned without a
  	// Moodle connection.
  	if (applet!=null && applet.getParameter("moodle_upload_file")!=null && applet.getParameter("ejsapp_id")!=null 
  			&& applet.getParameter("user_id")!=null && applet.getParameter("context_id")!=null 
  			&& applet.getParameter("language")!=null && applet.getParameter("username")!=null)  		
  	  moodle = new org.colos.ejs.library.MoodleConnection(applet, this);
  	return applet;
  }
  
}
