/*
 * Builds the simulation's Swing window and keeps the model's public fields in step with the view's
 * named variables, in both directions. The constructor links model and view, resets the model and
 * builds every element on the Swing event thread. It then registers a listener for each of the 29
 * variable names. When an element changes a variable, read(String) copies that value into the
 * model and clears any block on it. propagateValues copies model values out to the view, skipping
 * any variable that blockVariable has blocked. reset restores each element's fixed properties,
 * lifts every block and then hands over to the base class reset.
 */
package users.ntnu.fkh.batNbutterfly_pkg;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.drawing2d.ControlImage2D;
import org.colos.ejs.library.control.drawing2d.ControlShapeSet2D;
import org.colos.ejs.library.control.swing.ControlButton;
import org.colos.ejs.library.control.swing.ControlDrawingPanel;
import org.colos.ejs.library.control.swing.ControlFrame;
import org.colos.ejs.library.control.swing.ControlPanel;
import org.colos.ejs.library.control.swing.ControlTwoStateButton;

/**
 * View side of the simulation: it relies on EjsControl for element creation and value storage, and
 * adds the variable table that maps each name to a field of the batNbutterfly model.
 */
class batNbutterflyView extends EjsControl implements View {
  /**
   * Simulation that owns this view; used for its playing and paused state and for translateString,
   * which supplies each title, text and image path with a built-in default.
   */
  private batNbutterflySimulation _simulation;
  /**
   * Model whose public fields read(String) writes and propagateValues reads directly, by name,
   * with no copy in between.
   */
  private batNbutterfly _model;

  // Variable declarations
  public java.awt.Component drawingFrame;
  /**
   * Underlying library components returned by addElement in createControl; they stay null until
   * createControl has run on the event thread.
   */
  public org.opensourcephysics.drawing2d.DrawingPanel2D drawingPanel;
  public org.opensourcephysics.drawing2d.ElementImage image;
  public org.opensourcephysics.drawing2d.ElementImage image2;
  public org.opensourcephysics.drawing2d.Set shapeSet;
  public org.opensourcephysics.drawing2d.Set shapeSet2;
  public javax.swing.JPanel panel;
  public javax.swing.JPanel buttonsPanel;
  public javax.swing.JButton pause;
  public javax.swing.JButton step;
  public javax.swing.JButton playPauseButton;
  public javax.swing.JButton resetButton;
  public javax.swing.JPanel panel2;



  // Flags to indicate if a variable can be modified
  private boolean __t_canBeChanged__ = true;
  /**
   * Each flag starts true; blockVariable sets it false, and read(String) for the same name or
   * reset sets it true again. While a flag is false, propagateValues leaves that variable's value
   * in the view as it is instead of overwriting it from the model.
   */
  private boolean __dt_canBeChanged__ = true;
  private boolean __range_canBeChanged__ = true;
  private boolean __xmin_canBeChanged__ = true;
  private boolean __xmax_canBeChanged__ = true;
  private boolean __ymin_canBeChanged__ = true;
  private boolean __ymax_canBeChanged__ = true;
  private boolean __size_canBeChanged__ = true;
  private boolean __pi_canBeChanged__ = true;
  private boolean __stroke_canBeChanged__ = true;
  private boolean __npt_canBeChanged__ = true;
  private boolean __x1_canBeChanged__ = true;
  private boolean __y1_canBeChanged__ = true;
  private boolean __w1_canBeChanged__ = true;
  private boolean __h1_canBeChanged__ = true;
  private boolean __x2_canBeChanged__ = true;
  private boolean __y2_canBeChanged__ = true;
  private boolean __w2_canBeChanged__ = true;
  private boolean __h2_canBeChanged__ = true;
  private boolean __n_canBeChanged__ = true;
  private boolean __r1_canBeChanged__ = true;
  private boolean __r2_canBeChanged__ = true;
  private boolean __r_canBeChanged__ = true;
  private boolean __v_canBeChanged__ = true;
  private boolean __v1_canBeChanged__ = true;
  private boolean __v2_canBeChanged__ = true;
  private boolean __id1_canBeChanged__ = true;
  private boolean __id2_canBeChanged__ = true;
  private boolean __d_canBeChanged__ = true;

  /**
   * Construction order matters: the model is linked and reset, the elements are built, and only
   * then are updates to the simulation enabled and listeners attached.
   */
  public batNbutterflyView(final batNbutterflySimulation _simulation, final String _name, final java.awt.Frame _frame) {
    // The base class receives the simulation, the view name and the parent frame before any
    // element is added.
    super(_simulation, _name, _frame);
    this._simulation = _simulation;
    // The cast requires the simulation's model to be a batNbutterfly; any other model type throws
    // ClassCastException here.
    this._model = (batNbutterfly) _simulation.getModel();
    // Gives the model a back-reference to this view, so the model and view each hold the other.
    this._model._view = this;
    // Registers the target names used in action strings; createControl's actions such as
    // "_model._method_for_pause_action()" begin with "_model", so these names must match.
    this.addTarget("_simulation", _simulation);
    this.addTarget("_model", _model);
    // Resetting the model before initialize gives the fields their starting values before the
    // first update parses them.
    _model._resetModel();
    this.initialize();
// Create interface components  

    this.setUpdateSimulation(false);
    // Uses the jnlp.codebase system property as the base for user files when it is set; any
    // exception, including one from a missing property, is ignored so construction goes on.
    try {
      this.setUserCodebase(new java.net.URL(System.getProperty("jnlp.codebase")));
    } catch (final Exception exc) {
    }
    this.update(); // First update to parse values
    // Elements must be created on the Swing event thread; if the constructor already runs there,
    // it calls createControl directly, because invokeAndWait cannot be called from that thread.
    if (javax.swing.SwingUtilities.isEventDispatchThread()) {
      this.createControl();
    } else {
      try {
        // invokeAndWait blocks until createControl has finished, so the menu entries and the final
        // update below see every element.
        javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            batNbutterflyView.this.createControl();
          }
        });
      } catch (final java.lang.reflect.InvocationTargetException exc) {
        // A failure inside createControl is only printed; construction continues with whichever
        // elements were made.
        exc.printStackTrace();
      } catch (final InterruptedException exc) {
        exc.printStackTrace();
      }
    }
    // Now create some menu elements
    this.addElementsMenuEntries();
// Final update
    this.update();
    // Updates to the simulation are switched back on only after the final update, so the view's
    // first values do not run the model.
    this.setUpdateSimulation(true);
    // One listener per variable; the same names appear in read(String), propagateValues and
    // blockVariable, so a new variable has to be added in all four places.
    this.addListener("t");
    this.addListener("dt");
    this.addListener("range");
    this.addListener("xmin");
    this.addListener("xmax");
    this.addListener("ymin");
    this.addListener("ymax");
    this.addListener("size");
    this.addListener("pi");
    this.addListener("stroke");
    this.addListener("npt");
    this.addListener("x1");
    this.addListener("y1");
    this.addListener("w1");
    this.addListener("h1");
    this.addListener("x2");
    this.addListener("y2");
    this.addListener("w2");
    this.addListener("h2");
    this.addListener("n");
    this.addListener("r1");
    this.addListener("r2");
    this.addListener("r");
    this.addListener("v");
    this.addListener("v1");
    this.addListener("v2");
    this.addListener("id1");
    this.addListener("id2");
    this.addListener("d");
  }

  /**
   * Empty on purpose: the view copies values back through read(String), one variable at a time.
   */
  public void read() {
  }

  /**
   * Every branch is a separate if, but each compares against a different literal, so at most one
   * runs; an unknown or null name changes nothing. The matched branch also clears that variable's
   * block.
   */
  public void read(final String _p) {
    if ("t".equals(_p)) {
      // getDouble reads the view's current value for the name and stores it in the model field.
      _model.t =  getDouble("t"); //$NON-NLS-1$
      __t_canBeChanged__ = true;
    }
    if ("dt".equals(_p)) {
      _model.dt =  getDouble("dt"); //$NON-NLS-1$
      __dt_canBeChanged__ = true;
    }
    if ("range".equals(_p)) {
      _model.range =  getDouble("range"); //$NON-NLS-1$
      __range_canBeChanged__ = true;
    }
    if ("xmin".equals(_p)) {
      _model.xmin =  getDouble("xmin"); //$NON-NLS-1$
      __xmin_canBeChanged__ = true;
    }
    if ("xmax".equals(_p)) {
      _model.xmax =  getDouble("xmax"); //$NON-NLS-1$
      __xmax_canBeChanged__ = true;
    }
    if ("ymin".equals(_p)) {
      _model.ymin =  getDouble("ymin"); //$NON-NLS-1$
      __ymin_canBeChanged__ = true;
    }
    if ("ymax".equals(_p)) {
      _model.ymax =  getDouble("ymax"); //$NON-NLS-1$
      __ymax_canBeChanged__ = true;
    }
    if ("size".equals(_p)) {
      _model.size =  getDouble("size"); //$NON-NLS-1$
      __size_canBeChanged__ = true;
    }
    if ("pi".equals(_p)) {
      _model.pi =  getDouble("pi"); //$NON-NLS-1$
      __pi_canBeChanged__ = true;
    }
    if ("stroke".equals(_p)) {
      _model.stroke =  getDouble("stroke"); //$NON-NLS-1$
      __stroke_canBeChanged__ = true;
    }
    if ("npt".equals(_p)) {
      // npt, n, id1 and id2 are int fields, so these names are read with getInt instead of
      // getDouble.
      _model.npt =  getInt("npt"); //$NON-NLS-1$
      __npt_canBeChanged__ = true;
    }
    if ("x1".equals(_p)) {
      _model.x1 =  getDouble("x1"); //$NON-NLS-1$
      __x1_canBeChanged__ = true;
    }
    if ("y1".equals(_p)) {
      _model.y1 =  getDouble("y1"); //$NON-NLS-1$
      __y1_canBeChanged__ = true;
    }
    if ("w1".equals(_p)) {
      _model.w1 =  getDouble("w1"); //$NON-NLS-1$
      __w1_canBeChanged__ = true;
    }
    if ("h1".equals(_p)) {
      _model.h1 =  getDouble("h1"); //$NON-NLS-1$
      __h1_canBeChanged__ = true;
    }
    if ("x2".equals(_p)) {
      _model.x2 =  getDouble("x2"); //$NON-NLS-1$
      __x2_canBeChanged__ = true;
    }
    if ("y2".equals(_p)) {
      _model.y2 =  getDouble("y2"); //$NON-NLS-1$
      __y2_canBeChanged__ = true;
    }
    if ("w2".equals(_p)) {
      _model.w2 =  getDouble("w2"); //$NON-NLS-1$
      __w2_canBeChanged__ = true;
    }
    if ("h2".equals(_p)) {
      _model.h2 =  getDouble("h2"); //$NON-NLS-1$
      __h2_canBeChanged__ = true;
    }
    if ("n".equals(_p)) {
      _model.n =  getInt("n"); //$NON-NLS-1$
      __n_canBeChanged__ = true;
    }
    if ("r1".equals(_p)) {
      // Arrays are copied element by element into the model's existing array, so the model keeps
      // the same array object. Only the shorter length is copied: a view array of 5 into a model
      // array of 3 copies 3 values, while a view array of 2 leaves model elements 2 and up
      // unchanged.
      double[] array = (double[]) getValue("r1").getObject(); //$NON-NLS-1$
      for (int _i0 = 0, _len0 = Math.min(array.length, _model.r1.length); _i0<_len0; _i0++) {
        _model.r1[_i0] = array[_i0];
      }
      __r1_canBeChanged__ = true;
    }
    if ("r2".equals(_p)) {
      double[] array = (double[]) getValue("r2").getObject(); //$NON-NLS-1$
      for (int _i0 = 0, _len0 = Math.min(array.length, _model.r2.length); _i0<_len0; _i0++) {
        _model.r2[_i0] = array[_i0];
      }
      __r2_canBeChanged__ = true;
    }
    if ("r".equals(_p)) {
      _model.r =  getDouble("r"); //$NON-NLS-1$
      __r_canBeChanged__ = true;
    }
    if ("v".equals(_p)) {
      _model.v =  getDouble("v"); //$NON-NLS-1$
      __v_canBeChanged__ = true;
    }
    if ("v1".equals(_p)) {
      double[] array = (double[]) getValue("v1").getObject(); //$NON-NLS-1$
      for (int _i0 = 0, _len0 = Math.min(array.length, _model.v1.length); _i0<_len0; _i0++) {
        _model.v1[_i0] = array[_i0];
      }
      __v1_canBeChanged__ = true;
    }
    if ("v2".equals(_p)) {
      double[] array = (double[]) getValue("v2").getObject(); //$NON-NLS-1$
      for (int _i0 = 0, _len0 = Math.min(array.length, _model.v2.length); _i0<_len0; _i0++) {
        _model.v2[_i0] = array[_i0];
      }
      __v2_canBeChanged__ = true;
    }
    if ("id1".equals(_p)) {
      _model.id1 =  getInt("id1"); //$NON-NLS-1$
      __id1_canBeChanged__ = true;
    }
    if ("id2".equals(_p)) {
      _model.id2 =  getInt("id2"); //$NON-NLS-1$
      __id2_canBeChanged__ = true;
    }
    if ("d".equals(_p)) {
      _model.d =  getDouble("d"); //$NON-NLS-1$
      __d_canBeChanged__ = true;
    }
  }

  /**
   * Model-to-view direction; it runs on each update, after model actions and during play.
   */
  @Override
  public void propagateValues() {
    // Sends the values of the model variables to the view
    setValue("_isPlaying",  _simulation.isPlaying()); //$NON-NLS-1$
    setValue("_isPaused",  _simulation.isPaused()); //$NON-NLS-1$
    // Each model variable is sent only while its flag is true, so a blocked variable keeps the
    // view's own value until read(String) or reset unblocks it.
    if(__t_canBeChanged__) {
      setValue("t",  _model.t); //$NON-NLS-1$
    }
    if(__dt_canBeChanged__) {
      setValue("dt",  _model.dt); //$NON-NLS-1$
    }
    if(__range_canBeChanged__) {
      setValue("range",  _model.range); //$NON-NLS-1$
    }
    if(__xmin_canBeChanged__) {
      setValue("xmin",  _model.xmin); //$NON-NLS-1$
    }
    if(__xmax_canBeChanged__) {
      setValue("xmax",  _model.xmax); //$NON-NLS-1$
    }
    if(__ymin_canBeChanged__) {
      setValue("ymin",  _model.ymin); //$NON-NLS-1$
    }
    if(__ymax_canBeChanged__) {
      setValue("ymax",  _model.ymax); //$NON-NLS-1$
    }
    if(__size_canBeChanged__) {
      setValue("size",  _model.size); //$NON-NLS-1$
    }
    if(__pi_canBeChanged__) {
      setValue("pi",  _model.pi); //$NON-NLS-1$
    }
    if(__stroke_canBeChanged__) {
      setValue("stroke",  _model.stroke); //$NON-NLS-1$
    }
    if(__npt_canBeChanged__) {
      setValue("npt",  _model.npt); //$NON-NLS-1$
    }
    if(__x1_canBeChanged__) {
      setValue("x1",  _model.x1); //$NON-NLS-1$
    }
    if(__y1_canBeChanged__) {
      setValue("y1",  _model.y1); //$NON-NLS-1$
    }
    if(__w1_canBeChanged__) {
      setValue("w1",  _model.w1); //$NON-NLS-1$
    }
    if(__h1_canBeChanged__) {
      setValue("h1",  _model.h1); //$NON-NLS-1$
    }
    if(__x2_canBeChanged__) {
      setValue("x2",  _model.x2); //$NON-NLS-1$
    }
    if(__y2_canBeChanged__) {
      setValue("y2",  _model.y2); //$NON-NLS-1$
    }
    if(__w2_canBeChanged__) {
      setValue("w2",  _model.w2); //$NON-NLS-1$
    }
    if(__h2_canBeChanged__) {
      setValue("h2",  _model.h2); //$NON-NLS-1$
    }
    if(__n_canBeChanged__) {
      setValue("n",  _model.n); //$NON-NLS-1$
    }
    if(__r1_canBeChanged__) {
      // The model's array itself is passed to setValue, not a copy made here.
      setValue("r1",  _model.r1); //$NON-NLS-1$
    }
    if(__r2_canBeChanged__) {
      setValue("r2",  _model.r2); //$NON-NLS-1$
    }
    if(__r_canBeChanged__) {
      setValue("r",  _model.r); //$NON-NLS-1$
    }
    if(__v_canBeChanged__) {
      setValue("v",  _model.v); //$NON-NLS-1$
    }
    if(__v1_canBeChanged__) {
      setValue("v1",  _model.v1); //$NON-NLS-1$
    }
    if(__v2_canBeChanged__) {
      setValue("v2",  _model.v2); //$NON-NLS-1$
    }
    if(__id1_canBeChanged__) {
      setValue("id1",  _model.id1); //$NON-NLS-1$
    }
    if(__id2_canBeChanged__) {
      setValue("id2",  _model.id2); //$NON-NLS-1$
    }
    if(__d_canBeChanged__) {
      setValue("d",  _model.d); //$NON-NLS-1$
    }
  }

  /**
  * Blocks the variable from being propagated to the view.
  * @param _varname String
  */
  public void blockVariable(final String _varname) {
    // A name that matches none of the variables is ignored. A block lasts until read(String)
    // receives that name or reset runs.
    if ("t".equals(_varname)) { //$NON-NLS-1$
      __t_canBeChanged__ = false;
    }
    if ("dt".equals(_varname)) { //$NON-NLS-1$
      __dt_canBeChanged__ = false;
    }
    if ("range".equals(_varname)) { //$NON-NLS-1$
      __range_canBeChanged__ = false;
    }
    if ("xmin".equals(_varname)) { //$NON-NLS-1$
      __xmin_canBeChanged__ = false;
    }
    if ("xmax".equals(_varname)) { //$NON-NLS-1$
      __xmax_canBeChanged__ = false;
    }
    if ("ymin".equals(_varname)) { //$NON-NLS-1$
      __ymin_canBeChanged__ = false;
    }
    if ("ymax".equals(_varname)) { //$NON-NLS-1$
      __ymax_canBeChanged__ = false;
    }
    if ("size".equals(_varname)) { //$NON-NLS-1$
      __size_canBeChanged__ = false;
    }
    if ("pi".equals(_varname)) { //$NON-NLS-1$
      __pi_canBeChanged__ = false;
    }
    if ("stroke".equals(_varname)) { //$NON-NLS-1$
      __stroke_canBeChanged__ = false;
    }
    if ("npt".equals(_varname)) { //$NON-NLS-1$
      __npt_canBeChanged__ = false;
    }
    if ("x1".equals(_varname)) { //$NON-NLS-1$
      __x1_canBeChanged__ = false;
    }
    if ("y1".equals(_varname)) { //$NON-NLS-1$
      __y1_canBeChanged__ = false;
    }
    if ("w1".equals(_varname)) { //$NON-NLS-1$
      __w1_canBeChanged__ = false;
    }
    if ("h1".equals(_varname)) { //$NON-NLS-1$
      __h1_canBeChanged__ = false;
    }
    if ("x2".equals(_varname)) { //$NON-NLS-1$
      __x2_canBeChanged__ = false;
    }
    if ("y2".equals(_varname)) { //$NON-NLS-1$
      __y2_canBeChanged__ = false;
    }
    if ("w2".equals(_varname)) { //$NON-NLS-1$
      __w2_canBeChanged__ = false;
    }
    if ("h2".equals(_varname)) { //$NON-NLS-1$
      __h2_canBeChanged__ = false;
    }
    if ("n".equals(_varname)) { //$NON-NLS-1$
      __n_canBeChanged__ = false;
    }
    if ("r1".equals(_varname)) { //$NON-NLS-1$
      __r1_canBeChanged__ = false;
    }
    if ("r2".equals(_varname)) { //$NON-NLS-1$
      __r2_canBeChanged__ = false;
    }
    if ("r".equals(_varname)) { //$NON-NLS-1$
      __r_canBeChanged__ = false;
    }
    if ("v".equals(_varname)) { //$NON-NLS-1$
      __v_canBeChanged__ = false;
    }
    if ("v1".equals(_varname)) { //$NON-NLS-1$
      __v1_canBeChanged__ = false;
    }
    if ("v2".equals(_varname)) { //$NON-NLS-1$
      __v2_canBeChanged__ = false;
    }
    if ("id1".equals(_varname)) { //$NON-NLS-1$
      __id1_canBeChanged__ = false;
    }
    if ("id2".equals(_varname)) { //$NON-NLS-1$
      __id2_canBeChanged__ = false;
    }
    if ("d".equals(_varname)) { //$NON-NLS-1$
      __d_canBeChanged__ = false;
    }
  }

  /**
   * Every element names its parent, and each parent is added before its children: drawingFrame,
   * then drawingPanel and its four drawables, then panel, buttonsPanel and its buttons. A property
   * given a model variable name, such as "xmin", is bound to that variable and follows it on each
   * update.
   */
  private void createControl() { // Called from the Swing event thread
    // Create the object elements
    addElement(new ControlFrame(), "_TOP_SECRET_").setProperty("waitForReset","true").setProperty("visible","false").setProperty("background","green").setProperty("size","100,100"); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
    // Main window with a border layout; exit is true, and its title and size come from
    // translateString with the defaults "Frame" and 570 by 513.
    drawingFrame = (java.awt.Component) addElement(new ControlFrame(), "drawingFrame").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("exit","true").setProperty("waitForReset","true").setProperty("title",_simulation.translateString("View.drawingFrame.title","\"Frame\"")).setProperty("layout","border").setProperty("visible","true").setProperty("size",_simulation.translateString("View.drawingFrame.size","\"570,513\"")).getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$
    // Autoscale is off in both directions, so the visible area is fixed by the model's xmin, xmax,
    // ymin and ymax. Square keeps one unit the same length on both axes, and the background is
    // given as red, green, blue, alpha.
    drawingPanel = (org.opensourcephysics.drawing2d.DrawingPanel2D) addElement(new ControlDrawingPanel(), "drawingPanel").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","drawingFrame").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("minimumX","xmin").setProperty("maximumX","xmax").setProperty("minimumY","ymin").setProperty("maximumY","ymax").setProperty("square","true").setProperty("background","64,149,220,255").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$ //$NON-NLS-17$
    // The image's position and size follow x1, y1, w1 and h1; the text between % signs makes
    // enabledPosition the result of the named model method.
    image = (org.opensourcephysics.drawing2d.ElementImage) addElement(new ControlImage2D(), "image").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","drawingPanel").setProperty("x","x1").setProperty("y","y1").setProperty("sizeX","w1").setProperty("sizeY","h1").setProperty("enabledPosition","%_model._method_for_image_enabledPosition()%").setProperty("imageFile",_simulation.translateString("View.image.imageFile","\"./_data/bat.jpg\"")).getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
    // Second image, placed and sized from x2, y2, w2 and h2 in the same way as the first.
    image2 = (org.opensourcephysics.drawing2d.ElementImage) addElement(new ControlImage2D(), "image2").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","drawingPanel").setProperty("x","x2").setProperty("y","y2").setProperty("sizeX","w2").setProperty("sizeY","h2").setProperty("enabledPosition","%_model._method_for_image2_enabledPosition()%").setProperty("imageFile",_simulation.translateString("View.image2.imageFile","\"./_data/oie_transparent.png\"")).getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
    // The number of shapes follows id1, and each is placed at x1,y1. Both sizeX and sizeY come
    // from r1, so every shape has equal width and height; fill is turned off.
    shapeSet = (org.opensourcephysics.drawing2d.Set) addElement(new ControlShapeSet2D(), "shapeSet").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","drawingPanel").setProperty("numberOfElements","id1").setProperty("x","x1").setProperty("y","y1").setProperty("sizeX","r1").setProperty("sizeY","r1").setProperty("fillColor","null").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
    // Same layout as shapeSet, but for the second group: count id2, position x2,y2 and size r2.
    shapeSet2 = (org.opensourcephysics.drawing2d.Set) addElement(new ControlShapeSet2D(), "shapeSet2").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","drawingPanel").setProperty("numberOfElements","id2").setProperty("x","x2").setProperty("y","y2").setProperty("sizeX","r2").setProperty("sizeY","r2").setProperty("fillColor","null").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$ //$NON-NLS-16$
    // Control strip along the bottom of the window; its border layout holds buttonsPanel on the
    // east side and panel2 in the center.
    panel = (javax.swing.JPanel) addElement(new ControlPanel(), "panel").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","south").setProperty("parent","drawingFrame").setProperty("layout","border").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
    // Buttons are laid out in a horizontal box inside an etched border.
    buttonsPanel = (javax.swing.JPanel) addElement(new ControlPanel(), "buttonsPanel").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","east").setProperty("parent","panel").setProperty("layout","HBOX").setProperty("borderType","LOWERED_ETCHED").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
    // Each press runs the named model method; the text comes from translateString with default
    // "pause".
    pause = (javax.swing.JButton) addElement(new ControlButton(), "pause").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonsPanel").setProperty("text",_simulation.translateString("View.pause.text","\"pause\"")).setProperty("action","_model._method_for_pause_action()").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
    step = (javax.swing.JButton) addElement(new ControlButton(), "step").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonsPanel").setProperty("text",_simulation.translateString("View.step.text","\"step\"")).setProperty("action","_model._method_for_step_action()").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
    // Two-state button bound to _isPaused: it shows the play image and runs actionOn in one state
    // and the pause image with actionOff in the other, and propagateValues keeps it in step with
    // the simulation.
    playPauseButton = (javax.swing.JButton) addElement(new ControlTwoStateButton(), "playPauseButton").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonsPanel").setProperty("variable","_isPaused").setProperty("imageOn",_simulation.translateString("View.playPauseButton.imageOn","/org/opensourcephysics/resources/controls/images/play.gif")).setProperty("actionOn","_model._method_for_playPauseButton_actionOn()").setProperty("imageOff",_simulation.translateString("View.playPauseButton.imageOff","/org/opensourcephysics/resources/controls/images/pause.gif")).setProperty("actionOff","_model._method_for_playPauseButton_actionOff()").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
    // Shows an image instead of text; pressing it runs the model's reset action method.
    resetButton = (javax.swing.JButton) addElement(new ControlButton(), "resetButton").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("parent","buttonsPanel").setProperty("image",_simulation.translateString("View.resetButton.image","/org/opensourcephysics/resources/controls/images/reset.gif")).setProperty("action","_model._method_for_resetButton_action()").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
    // Center area of the control strip, with a horizontal box layout; no element in this view
    // names it as parent.
    panel2 = (javax.swing.JPanel) addElement(new ControlPanel(), "panel2").setProperty("_ejs_SecondAction_","updateAfterModelAction()").setProperty("position","center").setProperty("parent","panel").setProperty("layout","HBOX").getObject(); //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
  }

  /**
  * Resets the view.
  */
  @Override
  public void reset() {
    // Sets properties of elements
    getElement("drawingFrame").setProperty("title",_simulation.translateString("View.drawingFrame.title","\"Frame\"")).setProperty("visible","true"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    // Only fixed properties are set again here; properties bound to model variables, such as the
    // axis limits and image positions, are left to the next propagation.
    getElement("drawingPanel").setProperty("autoscaleX","false").setProperty("autoscaleY","false").setProperty("square","true").setProperty("background","64,149,220,255"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
    getElement("image").setProperty("imageFile",_simulation.translateString("View.image.imageFile","\"./_data/bat.jpg\"")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    getElement("image2").setProperty("imageFile",_simulation.translateString("View.image2.imageFile","\"./_data/oie_transparent.png\"")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    getElement("shapeSet").setProperty("fillColor","null"); //$NON-NLS-1$ //$NON-NLS-2$
    getElement("shapeSet2").setProperty("fillColor","null"); //$NON-NLS-1$ //$NON-NLS-2$
    getElement("panel"); //$NON-NLS-1$
    getElement("buttonsPanel").setProperty("borderType","LOWERED_ETCHED"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    getElement("pause").setProperty("text",_simulation.translateString("View.pause.text","\"pause\"")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    getElement("step").setProperty("text",_simulation.translateString("View.step.text","\"step\"")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    getElement("playPauseButton").setProperty("imageOn",_simulation.translateString("View.playPauseButton.imageOn","/org/opensourcephysics/resources/controls/images/play.gif")).setProperty("imageOff",_simulation.translateString("View.playPauseButton.imageOff","/org/opensourcephysics/resources/controls/images/pause.gif")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
    getElement("resetButton").setProperty("image",_simulation.translateString("View.resetButton.image","/org/opensourcephysics/resources/controls/images/reset.gif")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    getElement("panel2"); //$NON-NLS-1$
    
// Allow all variables to be propagated to the view again
    __t_canBeChanged__ = true;
    // Lifting every block means the next propagateValues overwrites all view values with the
    // model's current values.
    __dt_canBeChanged__ = true;
    __range_canBeChanged__ = true;
    __xmin_canBeChanged__ = true;
    __xmax_canBeChanged__ = true;
    __ymin_canBeChanged__ = true;
    __ymax_canBeChanged__ = true;
    __size_canBeChanged__ = true;
    __pi_canBeChanged__ = true;
    __stroke_canBeChanged__ = true;
    __npt_canBeChanged__ = true;
    __x1_canBeChanged__ = true;
    __y1_canBeChanged__ = true;
    __w1_canBeChanged__ = true;
    __h1_canBeChanged__ = true;
    __x2_canBeChanged__ = true;
    __y2_canBeChanged__ = true;
    __w2_canBeChanged__ = true;
    __h2_canBeChanged__ = true;
    __n_canBeChanged__ = true;
    __r1_canBeChanged__ = true;
    __r2_canBeChanged__ = true;
    __r_canBeChanged__ = true;
    __v_canBeChanged__ = true;
    __v1_canBeChanged__ = true;
    __v2_canBeChanged__ = true;
    __id1_canBeChanged__ = true;
    __id2_canBeChanged__ = true;
    __d_canBeChanged__ = true;
    
    // The base reset runs last, after the element properties and flags have been restored.
    super.reset();
  }

}
