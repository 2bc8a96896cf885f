/*
 * Runs a simulation of two sets of circular pulses whose radii grow over time: one set in r1 and a
 * second set in r2, which starts only after enough time has passed to cover the distance d between
 * the two positions. The model class holds every variable. _resetModel assigns the defaults,
 * _initialization1 clears the arrays and starts the first pulse, and the inner ODE class packs r1,
 * r2 and t into one state vector. A solver built by reflection and wrapped in
 * InterpolatorEventSolver advances that vector using the speeds in v1 and v2. Two state events
 * fire when time crosses thresholds and switch on the next pulse's speed, and _constraints1 pauses
 * the run once a counter reaches its cap; static helpers handle options, library paths and
 * per-locale HTML pages.
 */
package users.ntnu.fkh.batNbutterfly_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorResourceUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.InterpolatorEventSolver;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;
import org.opensourcephysics.numerics.ode_solvers.StateEvent;
import org.opensourcephysics.numerics.ode_solvers.rk.RK4;
import org.opensourcephysics.numerics.ode_solvers.symplectic.VelocityVerletSavvy;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * This is a class that implements the simulation called batNbutterfly
 */
public class batNbutterfly extends Model {

  static { __translatorUtil = new TranslatorResourceUtil("users.ntnu.fkh.batNbutterfly_pkg.batNbutterfly"); }

  // ---------------------------
  // Variables
  // ---------------------------

  private boolean _isEnabled_initialization1 = true;
  /**
   * Page switches read by _initializeModel, _stepModel, initializeSolver and _updateModel;
   * _setPageEnabled flips them by page title, and _resetModel sets all five back to true.
   */
  private boolean _isEnabled_evolution1 = true;
  private boolean _isEnabled_evolution1_Event1 = true;
  private boolean _isEnabled_evolution1_Event2 = true;
  private boolean _isEnabled_constraints1 = true;
	
  /* Open Source Physics attributes */
  public batNbutterflySimulation _simulation = null;
  public batNbutterflyView _view = null;
  public batNbutterfly _model = this;

  /**
   * Maps a model name to the HTML pages registered for it, one per locale; the map is static, so
   * every instance shares it.
   */
  private static Map<String,Set<HtmlPageInfo>> __htmlPagesMap = new HashMap<String,Set<HtmlPageInfo>>();
  /**
   * Creates the model's set on first use, so a model stays registered with an empty set even when
   * LocaleItem does not recognise the locale name and nothing is added.
   */
  public static void _addHtmlPageInfo(String model, String localeName, String baseDirectory, String filename) {
  	Set<HtmlPageInfo> pageSet = __htmlPagesMap.get(model);
		if (pageSet==null) {  // create the map for this model
			pageSet = new HashSet<HtmlPageInfo>();
			__htmlPagesMap.put(model,pageSet);
		}
		LocaleItem item = LocaleItem.getLocaleItem(localeName);
		if (item!=null) pageSet.add(new HtmlPageInfo(item,baseDirectory,filename));
	}
	
  /**
   * Returns the page whose locale equals the requested one as soon as it is met; otherwise it
   * returns the default-locale page seen during the scan, or null when the model has no set or no
   * default page. With several default pages, the one kept depends on HashSet iteration order.
   */
  public static HtmlPageInfo _getHtmlPageClassInfo(String model, LocaleItem locale) {
		Set<HtmlPageInfo> pageSet = __htmlPagesMap.get(model);
		if (pageSet==null) return null; // no info for this model
		HtmlPageInfo defaultInfo = null;
		for (HtmlPageInfo page : pageSet) {			
			if (page.getLocaleItem().isDefaultItem()) defaultInfo = page; // has default page
			if (page.getLocaleItem().equals(locale)) return page; // found the page with the correct locale
		}
		return defaultInfo;
  }
	
  /**
   * Instance wrapper so callers holding a model object reach the shared static map.
   */
  public HtmlPageInfo _getHtmlPageInfo(String model, LocaleItem locale) {
  	return _getHtmlPageClassInfo(model,locale);
  }

  // ---------------------------
  // Constructor
  // ---------------------------
  
	/**
   * Gets the Ejs model name
   * @return  String
   */
  public static String _getEjsModel() {
    return "/users/ntnu/fkh/batNbutterfly.ejs";
  }
  
	/**
   * Gets the model directory name
   * @return  String
   */
  public static String _getModelDirectory() {
    return "users/ntnu/fkh/";
  }
            
  /**
   * Gets the dimensions of the applet used when starting the launcher
   * @return Dimensions
   */
  public static Dimension _getEjsAppletDimension() {
    return new Dimension(570,538);
  }
  
  /**
   * Gets a set of the books included in this simulation
   * @return String
   */
  public static Set<String> _getEjsResources() {
  	// Builds a new set on each call, listing the two image files this simulation loads.
  	Set<String> theSet = new HashSet<String>();
    theSet.add("/users/ntnu/fkh/_data/oie_transparent.png");
    theSet.add("/users/ntnu/fkh/_data/bat.jpg");
	  return theSet;
  }
    
  /**
   * Common code for reading options and setting the LookAndFeel.
   * @param options String[]
   * @return: boolean (whether this code finished without problems.
   */
  public static boolean _common_initialization(String[] options) {
  	String lookAndFeel = null;
  	boolean decorateWindows = true;
  	// '-_lookAndFeel' consumes the following argument as its value, so it needs one after it; the
  	// decorate flags take effect only together with a look and feel, since that is applied only
  	// when one is given.
  	if (options!=null) for (int j=0; j<options.length; j++) {
  		if (options[j].equals("-_lookAndFeel")) lookAndFeel = options[++j];
  		else if (options[j].equals("-_decorateWindows")) decorateWindows = true;
  		else if (options[j].equals("-_doNotDecorateWindows")) decorateWindows = false;
  	}
  	if (lookAndFeel!=null) OSPRuntime.setLookAndFeel(decorateWindows,lookAndFeel);

    
		// Adds the model directory to the resource search path so the images from _getEjsResources
		// can be found relative to it.
		ResourceLoader.addSearchPath(_getModelDirectory());
    boolean pathWasSet = false;
		try{ 
			String launcherMode = System.getProperty("org.osp.launcher"); 
			// Launcher mode is switched on only when the property reads exactly "true"; a missing
			// property leaves the mode unchanged.
			if ("true".equals(launcherMode)) OSPRuntime.setLauncherMode(true);  
		}catch(Exception exc) {}		
		try{ 		
			// Both branches set the same library path: here when osp_ejs is defined, otherwise
			// after the screen setting.
			if (System.getProperty("osp_ejs") != null) {
				Simulation.setPathToLibrary("D:/EJS_5.0/bin/config/"); 
				pathWasSet = true;
		  }
		}catch(Exception exc){ pathWasSet = false; }
		// A missing or non-numeric "screen" property makes parseInt throw; the exception is
		// swallowed and the default screen is kept.
		try { int screen = Integer.parseInt(System.getProperty("screen")); EjsControl.setDefaultScreen(screen); } 
		catch(Exception exc) {}
		if (!pathWasSet) Simulation.setPathToLibrary("D:/EJS_5.0/bin/config/");
	  // Every path reaches this return, so callers always receive true.
	  return true;
  }

  /**
   * The main method is only used when running the model standalone
   * @param options String[]
   * @see _common_initialization()
   */
  public static void main(String[] options) {
    if (!_common_initialization(options)) {
    	if (OSPRuntime.isLauncherMode()) return;
    	else System.exit(-1);
    }
    // The constructor builds the simulation and processes the options; the returned object is not
    // kept.
    new batNbutterfly(options); // the frame
  }
      
  /**
   * Creates the Ejs model and adds it to a frame
   * Used in other situations (e.g. when embedded in an Applet) instead of main(String[])
   * @param options String[]
   * @param frame JFrame
   * @see _common_initialization()
   */
  public static JComponent getModelPane(String[] options, JFrame frame) {
  	if (!_common_initialization(options)) return null;
    // Builds the model under the name "drawingFrame" inside the given frame, then returns that
    // same named view element as a component to embed.
    return (JComponent) (new batNbutterfly("drawingFrame",frame,null,null,options,true))._getView().getComponent("drawingFrame");
  }
  
  /**
   * This method creates the Ejs Model
   */
  public batNbutterfly() { this(null,null,null,null,null,false); }
  /**
   * Marks the run as an applet run and forwards the options, unlike the no-argument constructor,
   * which passes false and no options.
   */
  public batNbutterfly(String options[]) { this(null,null,null,null,options,true); }
  public batNbutterfly(String name, Frame mainFrame, URL _codebase,LauncherApplet applet, String[] options, boolean _is_applet)  {
  	// Keeps control windows hidden while the simulation is built, and shows them again only after
  	// the arguments have been processed.
  	ControlWindow.setKeepHidden(true);
    
    __theArguments = options;
    __theApplet = applet;
		NumberFormat format = NumberFormat.getInstance();
  	if (format instanceof DecimalFormat) {
  	  DecimalFormatSymbols symbols = ((DecimalFormat)format).getDecimalFormatSymbols();
  	  symbols.setDecimalSeparator('.');
  	  ((DecimalFormat)format).setDecimalFormatSymbols(symbols);
  	}
		// The simulation receives this model on creation; argument processing must come after it
		// because it acts on _simulation.
		_simulation = new batNbutterflySimulation(this,name,mainFrame,_codebase,_is_applet);
		_simulation.processArguments(options);    
  	ControlWindow.setKeepHidden(false);
  }  
  
	/**
   * Get the Ejs model name: allows inheritance
   * @return  String
   */
  public String _getClassEjsModel() { return _getEjsModel(); }
  
	/**
   * Gets a set of the books included in this simulation: allows inheritance
   * @return String
   */
  public Set<String> _getClassEjsResources() { return _getEjsResources(); }
      
	/**
   * Gets the model directory name: allows inheritance
   * @return  String
   */
  public String _getClassModelDirectory() { return _getModelDirectory(); }
    
  public View _getView() { return _view; }

  public Simulation _getSimulation() { return _simulation; }

  public int _getPreferredStepsPerDisplay() { return 1; }

  // ---------------------------
  // Methods to execute the different model layers
  // ---------------------------

  public void _resetModel() {
    // Restores defaults in dependency order: range first, then the limits and size derived from
    // it, then positions and bodies from those. For example, range 200 gives limits ±100 and size
    // 4, a first position (-50,-50) with w1 28 and h1 22.4, and a second position (50,50) with w2
    // and h2 12.
    _isEnabled_initialization1 = true;
    _isEnabled_evolution1 = true;
    _isEnabled_evolution1_Event1 = true;
    _isEnabled_evolution1_Event2 = true;
    _isEnabled_constraints1 = true;
    t = 0.0;
    dt = 0.05;
    range = 200.0;
    xmin = -range/2.0;
    xmax = range/2.0;
    ymin = -range/2.0;
    ymax = range/2.0;
    size = range/50.0;
    pi = Math.PI;
    stroke = 2.0;
    npt = 300;
    x1 = xmin/2.0;
    y1 = ymin/2.0;
    w1 = size*7.0;
    h1 = w1*0.8;
    x2 = xmax/2.0;
    y2 = ymax/2.0;
    w2 = size*3.0;
    h2 = w2;
    // r1 and v1 get 2n = 256 entries and r2 and v2 get n = 128; with size 4, r is 8 and v is 40.
    n = 128;
    r1 = new double[n*2];
    for (int i=0; i<n*2; i++) {
      r1[i] = 0;
    }
    r2 = new double[n];
    for (int i=0; i<n; i++) {
      r2[i] = 0;
    }
    r = size*2.0;
    v = size*10.0;
    // v1 and v2 are left to Java's zero-fill of new arrays.
    v1 = new double[n*2];
    v2 = new double[n];
    /** automatic creation of variables */
    id2 = 0;
    /** end of automatic creation */
    _ODEi_evolution1 = new _ODE_evolution1();
  }
	
  public void _initializeSolvers() {
  	// Initializes every registered ODE, which here is the single "Evol Page" entry.
  	for (EjsS_ODE ode : _privateOdesList.values()) ode.initializeSolver();
  }

  public void _initializeModel() {
  	// Runs the initialization page, if enabled, before the solvers so that they capture the
  	// freshly cleared arrays and t; solver setup is skipped if the break flag is raised during
  	// initialization.
  	__shouldBreak = false;
    if (_isEnabled_initialization1) _initialization1();
    if (__shouldBreak) return;      
  	_initializeSolvers();  
  }

  public void _automaticResetSolvers() {
    // Requests that the next step restart the solver from the current state.
    _ODEi_evolution1.automaticResetSolver();
  }

  public void _resetSolvers() {
    // Requests a user reinitialization; on the next step it takes precedence over the automatic
    // one and clears both requests.
    _ODEi_evolution1.resetSolver();
  }

  public void _stepModel() {
  	__shouldBreak = false;
    if (_isEnabled_evolution1) _ODEi_evolution1.step();
    if (__shouldBreak) return;
  }

  public void _updateModel() {
  	__shouldBreak = false;
    if (_isEnabled_constraints1) _constraints1();
    if (__shouldBreak) return;
  }

  public void _freeMemory() {
    // Marks the simulation ended and drops the arrays and the ODE object; a later _resetModel
    // allocates them again.
    getSimulation().setEnded();
    r1 = null;
    r2 = null;
    v1 = null;
    v2 = null;
    _ODEi_evolution1 = null;
    System.gc();
  }

  // ---------------------------
  // ODE objects
  // ---------------------------

  protected Hashtable<String,EjsS_ODE> _privateOdesList = new Hashtable<String,EjsS_ODE>();
  private _ODE_evolution1 _ODEi_evolution1;
  /**
   * A missing name gives null, and a null name, which makes Hashtable throw, is also turned into
   * null.
   */
  public EjsS_ODE _getODE (String name) {
  	try {
      return _privateOdesList.get(name);
    } 
    catch (Exception exc) { 
      return null; 
    }
  }

  /**
   * An unknown name makes the lookup return null and the call throw; that exception is caught and
   * reported as null.
   */
  public InterpolatorEventSolver _getEventSolver (String name) {
  	try {
      return _privateOdesList.get(name).getEventSolver();
    } 
    catch (Exception exc) { 
      return null; 
    }
  }

  /**
   * Any exception during lookup or the solver change is printed as a missing ODE name and
   * otherwise ignored.
   */
  public void _setSolverClass(String name, Class<?> solverClass) {
  	try {
  	  _privateOdesList.get(name).setSolverClass(solverClass);
  	} catch (Exception exc) { 
  		System.err.println("There is no ODE with this name "+name); 
  	}
  }

  /**
   * Rejects a null class name before the lookup, because the ODE's parser trims it; returns the
   * resolved class name, or null on failure.
   */
  public String _setSolverClass (String name, String classname) {
  	if (classname==null) {
  		System.err.println("Null solver class name!");
  		return null;
  	}
  	try {
      return _privateOdesList.get(name).setSolverClass(classname);
    } 
    catch (Exception exc) { 
      System.err.println("There is no ODE with this name "+name); 
      return null;
    }
  }

  // ---------------------------
  // Variable definitions
  // ---------------------------

  public double t =   0.0;   // Time - 時間
  public double dt = 0.05; // Time step
  public double range = 200; // Range of plot x域的范围
  public double xmin = -range/2; // Range of plot
  public double xmax = range/2; // Range of plot
  public double ymin = -range/2; // Range of plot
  public double ymax = range/2; // Range of plot
  public double size = range/50; // Object size unit
  public double pi = Math.PI;
  public double stroke = 2;
  public int npt = 300; // Number of points
  public double x1 = xmin/2; // Bat x positions蝙蝠位置的x值
  public double y1 = ymin/2; // Bat y positions蝙蝠位置的y的值
  public double w1 = size*7;  // Bat body - 蝙蝠体 
  public double h1 = w1*0.8; // Bat body 蝙蝠体的高度
  public double x2 = xmax/2; // Butterfly x positions蝴蝶位置的x值
  public double y2 = ymax/2; // Butterfly y position蝴蝶位置的y值
  public double w2 = size*3;  // Butterfly w
  public double h2 = w2;     // Butterly h
  public int n =  128; // maximum number of pulses
  /**
   * Radius of each first-set pulse, integrated by the ODE at rate v1[i]; the events only ever set
   * speeds at indices below n.
   */
  public double[] r1;
  /**
   * Radius of each second-set pulse, integrated at rate v2[i].
   */
  public double[] r2;
  public double r = size*2; // r of balls
  public double v = size*10;  // v of balls
  /**
   * Growth speed of each r1 entry; it stays zero until event 1, or the initialization for index 0,
   * sets it to 2v = 80.
   */
  public double[] v1;
  public double[] v2;
  public int id1; // number of pulses launched by the bat
  /**
   * Count of second-set pulses started, which is also the index event 2 writes next.
   */
  public int id2 = 0;
  /**
   * Set in _initialization1 from the two positions; with the defaults it is 100·√2 ≈ 141.42.
   */
  public double  d;    // 两点间距

  // ---------------------------
  // Initialization methods
  // ---------------------------

  public void _setPageEnabled (String title, boolean state) {
    // Titles must match exactly. Toggling the evolution page requests a solver restart from the
    // current state, and toggling either event page rebuilds the solver's event list at once, so
    // the change applies from the next step.
    boolean ok = false;
    if ("初始值".equals(title)) {
      ok = true;
      _isEnabled_initialization1 = state;
    }
    if ("Evol Page".equals(title)) {
      ok = true;
      _isEnabled_evolution1 = state;
      _automaticResetSolvers();
    }
    if ("事件".equals(title)) {
      ok = true;
      _isEnabled_evolution1_Event1 = state;
      _ODEi_evolution1.initializeSolver();
    }
    if ("事件 2".equals(title)) {
      ok = true;
      _isEnabled_evolution1_Event2 = state;
      _ODEi_evolution1.initializeSolver();
    }
    if ("關係式".equals(title)) {
      ok = true;
      _isEnabled_constraints1 = state;
    }
    if (!ok) System.out.println("_setPageEnabled() warning. Page not found: "+title);
  }

  public void _initialization1() {
    // Clears only the first n entries of each array, which covers r2 and v2 fully but only the
    // lower half of r1 and v1.
    for (int i=0; i<n; i++) {
      r1[i] = 0;
      r2[i] = 0;
      v1[i] = 0;
      v2[i] = 0;
    }
    // Starts pulse 0 at t = 0 with speed 2v = 80; setting id1 to 1 makes event 1 wait for its next
    // threshold at T = r/v = 0.2.
    v1[0] = v*2.0;
    id1 = 1;
    d = Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1)); // d of bat & butterfly
    id2 = 0;
  }

  // ---------------------------
  // Evolution methods
  // ---------------------------

  private class _ODE_evolution1 implements EjsS_ODE, VelocityVerletSavvy  {
    /**
     * Solver engine built by reflection from __solverClass; __eventSolver wraps it, advances
     * __state and detects the two events.
     */
    private SolverEngine __solver = null;
    private InterpolatorEventSolver __eventSolver = null;
    private Class<?> __solverClass = null;
    /**
     * Packed state: r1 entries, then r2 entries, then t, which gives 256 + 128 + 1 = 385 values
     * with the defaults.
     */
    private double[] __state = null;
    private boolean __ignoreErrors = false;
    /**
     * Flags read in __privateStep: __mustInitialize forces full setup, __mustReinitialize restarts
     * from the current state, and __mustUserReinitialize asks for the user variant, which wins
     * when both are set.
     */
    private boolean __mustInitialize = true; 
    private boolean __isEnabled = true;
    private boolean __mustUserReinitialize = false; 
    private boolean __mustReinitialize = true; 
    /**
     * Scratch copies filled from a given state inside getRate and the events; their lengths also
     * record the sizes the solver was built for, which __arraysChanged compares against.
     */
    private double[] _r1;
    private double[] _r2;

    _ODE_evolution1() {
      // Defaults to RK4 and registers under "Evol Page", the name used by the lookup methods and
      // by _setPageEnabled.
      __solverClass = RK4.class;
      __instantiateSolver();
      _privateOdesList.put("Evol Page",this);
    } 

    // Event methods
    public InterpolatorEventSolver getEventSolver() { return __eventSolver; }
    
  	/**
  	 * Replacing the class rebuilds the solver and sets __mustInitialize, so the next step sets it
  	 * up again with events and tolerances.
  	 */
  	public void setSolverClass (Class<?> _solverClass) { 
	  	__solverClass = _solverClass; 
  		__instantiateSolver();
  	}

  	public String setSolverClass (String odeClassName) {
  		String ode_pkg = "org.opensourcephysics.numerics.ode_solvers.";
  		// Matching is by lower-cased substring in the order below, so the first keyword found
  		// wins. For example, "Euler-Richardson" contains "euler" and "rich" and maps to
  		// rk.EulerRichardson, "Fehlberg 7(8)" maps to rk.Fehlberg78, and "Dopri 8(5,3)" maps to
  		// rk.Dopri853.
  		odeClassName = odeClassName.trim().toLowerCase();
  		if (odeClassName.indexOf("euler")>=0) {
  			if (odeClassName.indexOf("rich")>=0) odeClassName = ode_pkg + "rk.EulerRichardson";                  
  			else odeClassName = ode_pkg + "rk.Euler";                  
  		} else if (odeClassName.indexOf("verlet")>=0) odeClassName = ode_pkg + "symplectic.VelocityVerlet";                  
  		else if (odeClassName.indexOf("runge")>=0)    odeClassName = ode_pkg + "rk.RK4";                  
  		else if (odeClassName.indexOf("rk4")>=0)      odeClassName = ode_pkg + "rk.RK4";                  
  		else if (odeClassName.indexOf("boga")>=0)     odeClassName = ode_pkg + "rk.BogackiShampine23";                  
  		else if (odeClassName.indexOf("cash")>=0)     odeClassName = ode_pkg + "rk.CashKarp45";                  
  		else if (odeClassName.indexOf("fehl")>=0)     {
  			if (odeClassName.indexOf("7")>=0) odeClassName = ode_pkg + "rk.Fehlberg78";
  			else odeClassName = ode_pkg + "rk.Fehlberg8";                  
  		}
  		else if (odeClassName.indexOf("dorm")>=0||odeClassName.indexOf("dopri")>=0) {
  			if (odeClassName.indexOf("8")>=0) odeClassName = ode_pkg + "rk.Dopri853";
  			else odeClassName = ode_pkg + "rk.Dopri5";                  
  		}
  		else if (odeClassName.indexOf("radau")>=0)     odeClassName = ode_pkg + "rk.Radau5";                  
  		else {
  			// An unrecognised name leaves the current solver untouched.
  			System.err.println("There is no solver with this name "+odeClassName);
  			return null;
  		}
  		
  		// If the class fails to load, the trace is printed and the solver is not changed, yet the
  		// resolved name is still returned.
  		try { setSolverClass(Class.forName(odeClassName));
  		} catch (Exception exc) { exc.printStackTrace(); }
  		
  		return odeClassName;
  	}
  	
    private void __instantiateSolver() { 
      // Sizes the state from the current array lengths, reallocates the scratch arrays and copies
      // r1, r2 and t in; the solver class must provide a no-argument constructor.
      __state = new double[1+r1.length+r2.length];                                                                                                 
      _r1 = new double[r1.length];
      _r2 = new double[r2.length];
      __pushState();
      try {                                                                                                                                           
        Class<?>[] types = new Class[0];
        Object[] arg =  new Object[0];                                                                 
        Constructor<?> cons = __solverClass.getDeclaredConstructor(types);
        __solver = (SolverEngine) cons.newInstance(arg);
      } catch(Exception exc) {                   
        exc.printStackTrace();
      }       
      // The event solver receives this object as its ODE, together with the engine just built.
      __eventSolver = new InterpolatorEventSolver (__solver,this);                                                                             
      __mustInitialize = true;    
    }                                                                                                              

    public void setEnabled(boolean _enable) { __isEnabled = _enable; }                                                                                                                                                     

    public double getIndependentVariableValue() { return __eventSolver.getIndependentVariableValue(); }

    public double getInternalStepSize() { return __eventSolver.getInternalStepSize(); } 

    public boolean isAccelerationIndependentOfVelocity() { return false; } 

    public void initializeSolver() {     
      // If r1 or r2 was resized since the solver was built, the solver is rebuilt and setup
      // restarts; the second call finds matching lengths and continues.
      if (__arraysChanged()) {                                                                                                      
        __instantiateSolver();                                                     
        initializeSolver();                                                     
        return;                                                                 
      }                                                                         
      __pushState();                                             
      // Setup uses dt as the initial step, clears old events and re-adds only those whose pages
      // are enabled, turns off first-step estimation and exceptions, and sets both tolerances to
      // 1e-5.
      __eventSolver.initialize(dt);             
      __eventSolver.setBestInterpolation(false);                                                                                     
      __eventSolver.setMaximumInternalSteps(10000);
      __eventSolver.removeAllEvents();
      if (_isEnabled_evolution1_Event1) __eventSolver.addEvent(new _ODE_evolution1_Event1());
      if (_isEnabled_evolution1_Event2) __eventSolver.addEvent(new _ODE_evolution1_Event2());
    	__eventSolver.setEstimateFirstStep(false);  
    	__eventSolver.setEnableExceptions(false);
    	__eventSolver.setTolerances(1e-5,1e-5);                                             
      // Leaves a reinitialization pending so the first step restarts from the state just pushed.
      __mustReinitialize = true;                                                 
      __mustInitialize = false;                                                  
    }                                          

    private void __pushState() {
      int index = 0;
      // Each value is compared before being overwritten. Any difference, such as a value edited
      // outside the solver, requests a reinitialization; after an ordinary step the variables
      // already hold the copied-back state, so nothing differs.
      if (!__mustReinitialize) {
        for (int i=index; i<index+r1.length; i++) if (__state[i]!=r1[i-index]) { __mustReinitialize=true; break; }
      }
      System.arraycopy(r1,0,__state,index,r1.length);
      index += r1.length;                                                
      if (!__mustReinitialize) {
        for (int i=index; i<index+r2.length; i++) if (__state[i]!=r2[i-index]) { __mustReinitialize=true; break; }
      }
      System.arraycopy(r2,0,__state,index,r2.length);
      index += r2.length;                                                
      // t sits in the last slot, and a changed t also forces reinitialization.
      if (__state[index]!=t) __mustReinitialize=true;
      __state[index++] = t;
    }

    private boolean __arraysChanged() {
      // Only the lengths are compared; changed contents are handled by __pushState.
      if (r1.length!=_r1.length) return true;
      if (r2.length!=_r2.length) return true;
      return false;
    }

    public void resetSolver() { __mustUserReinitialize=true; }

    public void automaticResetSolver() { __mustReinitialize=true; }

    private void __errorAction() {                                                   
      if (__ignoreErrors) return;                                                                                                                                                                                            
      System.err.println(__eventSolver.getErrorMessage());               
      // Yes ignores all later solver errors and Cancel pauses the run; whatever the answer, a
      // restart from the current state is requested.
      int option = JOptionPane.showConfirmDialog(_view.getComponent(_simulation.getMainWindow()),
                                                 Simulation.getEjsString("ODEError.Continue"),
                                                 Simulation.getEjsString("Error"),JOptionPane.YES_NO_CANCEL_OPTION);
      if (option==JOptionPane.YES_OPTION) __ignoreErrors=true;  
      else if (option==JOptionPane.CANCEL_OPTION) _pause();           
      __mustReinitialize = true;                                                              
    }                                                                                                      

    /**
     * step asks the event solver for a regular step and solverStep for its maximum step; both
     * return the solver's result.
     */
    public double step() { return __privateStep(false); }
  
    public double solverStep() { return __privateStep(true); }

    private double __privateStep(boolean _maximum) {        
      // A disabled ODE or a zero dt advances nothing and returns 0.
      if (!__isEnabled) { return 0.0; }
      if (dt==0) return 0; 
      if (__mustInitialize) initializeSolver(); 
      if (__arraysChanged()) { 
        __instantiateSolver(); 
        initializeSolver(); 
      }                              
      // Step sizes, the internal step limit and the tolerances are set again on every step, so a
      // dt changed between steps takes effect.
      __eventSolver.setStepSize(dt);
      __eventSolver.setInternalStepSize(dt);
      __eventSolver.setMaximumInternalSteps(10000);
    	__eventSolver.setTolerances(1e-5,1e-5);
      // The state is pushed before the reinitialization checks so that edited variables are
      // detected first.
      __pushState(); 
      if (__mustUserReinitialize) {                                                     
        __eventSolver.userReinitialize();             
        __mustUserReinitialize = __mustReinitialize = false;
        if (__eventSolver.getErrorCode()!=InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();                                               
      } else if (__mustReinitialize) {
        __eventSolver.reinitialize();       
        __mustReinitialize = false; 
        if (__eventSolver.getErrorCode()!=InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();                                               
      }
      // After the step, the state is unpacked into r1, r2 and t in the same order __pushState
      // uses.
      double ret = _maximum ? __eventSolver.maxStep() : __eventSolver.step();           
      int index = 0;                                  
      System.arraycopy(__state,index,r1,0,r1.length);
      index += r1.length;                                   
      System.arraycopy(__state,index,r2,0,r2.length);
      index += r2.length;                                   
      t = __state[index++];                                                                        
    	if (__eventSolver.getErrorCode()!=InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();                                               
      return ret;      
    }                                                                            

    public double[] getState() { return __state; }                            

    public void getRate (double[] _state_, double[] _rate_) {                  
      // The time slot is first set to 0 and then to 1, because index ends on the last slot.
      _rate_[_rate_.length-1] = 0; 
      int index = 0;
      System.arraycopy(_state_,index,_r1,0,_r1.length);
      index += _r1.length;                               
      System.arraycopy(_state_,index,_r2,0,_r2.length);
      index += _r2.length;                               
                                                                                                                                         
      // RATES
      index = 0;                                        
      // Rates do not depend on the state: each radius grows at its fixed speed and t at rate 1, so
      // growth between events is linear, for example 80 × 0.05 = 4 per step.
      for (int i=0; i<_r1.length; i++) {
        _rate_[index++] = v1[i];                  
      }                                                                                                                                                             
      for (int i=0; i<_r2.length; i++) {
        _rate_[index++] = v2[i];                  
      }                                                                                                                                                             
      _rate_[index++] = 1;                              

    }

    /**
     * Starts the next first-set pulse. The event function turns negative once v·T passes id1·r,
     * which is at T = 0.2·id1 with the defaults, and the action gives that pulse speed 2v.
     */
    private class _ODE_evolution1_Event1 implements StateEvent {

      public int getTypeOfEvent () {
        return 0;
      }

      public int getRootFindingMethod() { return 0; }

      /**
       * The root search is capped at 100 iterations with tolerance 1e-5.
       */
      public int getMaxIterations() { return 100; }

      public String toString() { return "事件"; }
      public double getTolerance() { return 1e-05; }

      private boolean userDefinedAction () {
        // Advancing id1 moves the next threshold up by r, which is 0.2 in time with the defaults.
        v1[id1] = v*2.0;        
        id1++;
        return true;
      }

      public double evaluate (double[] _state_) {
        int index = 0;
        System.arraycopy(_state_,index,_r1,0,_r1.length);
        index += _r1.length;                               
        System.arraycopy(_state_,index,_r2,0,_r2.length);
        index += _r2.length;                               
        // Only the time slot affects the value; the r1 and r2 copies are not used.
        double _T_ =  _state_[index++];                    

                                 
        // ++++++++++++++++++++++++++
        // Condition
        // ++++++++++++++++++++++++++
                                 
        boolean _condition_ = id1 >= n;                                                                                                                                    
        // ++++++++++++++++++++++++++
        // Value
        // ++++++++++++++++++++++++++

        if (_condition_) {
          // After n pulses the function stays positive, so this event never fires again.
          return 1.0;
        }
        if (v*_T_ > id1*r) return id1*r - v*_T_; // negative once the next bat pulse is due
                 
        // Before the threshold the value is 1.0. For example, id1 = 3 crosses at T = 0.6, so T =
        // 0.59 returns 1.0 and T = 0.61 returns 24 − 24.4 = −0.4.
        return 1.0;
      };                                                                                                                                                                   

      public boolean action () {
                                                                                                                                                                                 
        // RECOMPUTING DATA (from state)
        int index = 0;                                                      
        // Copies the solver's state at the event into the model variables so the action sees the
        // event time, then writes them back so the solver continues from the updated values.
        System.arraycopy(__state,index,r1,0,r1.length);
        index += r1.length;                                                 
        System.arraycopy(__state,index,r2,0,r2.length);
        index += r2.length;                                                 
        t = __state[index++];                                                                                                                                                    
        // USER ACTION                                                                                                                                                       
        boolean ret =  userDefinedAction () ;     
                                                                                         
        // RECOMPUTING STATE (from data)                                                                                                                                     
        index = 0;                         
        System.arraycopy(r1,0,__state,index,r1.length);
        index += r1.length;                
        System.arraycopy(r2,0,__state,index,r2.length);
        index += r2.length;                
        __state[index++] = t;              
        return ret;                          
      }
    }
    /**
     * Starts the next second-set pulse. It fires when v·T passes d + r·id2, which is T = d/v +
     * 0.2·id2 (about 3.536 for the first pulse with the defaults), and gives that pulse speed 2v.
     */
    private class _ODE_evolution1_Event2 implements StateEvent {

      public int getTypeOfEvent () {
        return 2;
      }

      public int getRootFindingMethod() { return 0; }

      public int getMaxIterations() { return 100; }

      public String toString() { return "事件 2"; }
      public double getTolerance() { return 1e-05; }

      private boolean userDefinedAction () {
        v2[id2] = v*2.0;
        id2++;
        return true;
      }

      public double evaluate (double[] _state_) {
        int index = 0;
        System.arraycopy(_state_,index,_r1,0,_r1.length);
        index += _r1.length;                               
        System.arraycopy(_state_,index,_r2,0,_r2.length);
        index += _r2.length;                               
        double _T_ =  _state_[index++];                    

                                 
        // ++++++++++++++++++++++++++
        // Condition
        // ++++++++++++++++++++++++++
                                 
        boolean _condition_ = id2 >= n;                                                                                                                   
        // ++++++++++++++++++++++++++
        // Value
        // ++++++++++++++++++++++++++

        if (_condition_) {
          // Once id2 reaches n, the value stays positive and the event stops firing.
          return 1.0;
        }
        if (v*_T_ > d+r*id2) return (d+r*id2) - v*_T_;  // negative once the next pulse reaches the butterfly
                 
        // For example, id2 = 1 with d ≈ 141.42 crosses at T = 149.42/40 ≈ 3.736.
        return 1.0;
      };                                                                                                                                  

      public boolean action () {
                                                                                                                                                                                 
        // RECOMPUTING DATA (from state)
        int index = 0;                                                      
        // Same state-to-variables-and-back synchronisation as event 1, so the speed set in v2
        // applies from the event time.
        System.arraycopy(__state,index,r1,0,r1.length);
        index += r1.length;                                                 
        System.arraycopy(__state,index,r2,0,r2.length);
        index += r2.length;                                                 
        t = __state[index++];                                                                                                                                                    
        // USER ACTION                                                                                                                                                       
        boolean ret =  userDefinedAction () ;     
                                                                                         
        // RECOMPUTING STATE (from data)                                                                                                                                     
        index = 0;                         
        System.arraycopy(r1,0,__state,index,r1.length);
        index += r1.length;                
        System.arraycopy(r2,0,__state,index,r2.length);
        index += r2.length;                
        __state[index++] = t;              
        return ret;                          
      }
    }
  }

  public void getV1(double v1) {
  }

  public void _constraints1() {
    // Pauses the run when either counter reaches its cap; with the defaults, id2 reaches 128 when
    // event 2 fires for the last time, at T ≈ (141.42 + 8·127)/40 ≈ 28.94.
    if (id1 >= n*2 || id2 >= n) _pause();
  }

  // ---------------------------
  // Other methods
  // ---------------------------
  double dv;
  /**
   * 计算两位小数
   * @param a
   */
  public double dvalue(double a) {
    // Rounds to two decimals with halves away from zero by adding ±0.5 before the truncating int
    // cast. For example, 0.125 → 12.5 + 0.5 = 13 → 0.13, and −0.125 → −13 → −0.13; beyond about
    // ±21474836.47 the cast saturates at the int limits.
    if     (a>0)   {dv = +0.5;}
    else if(a<0)   {dv = -0.5;}
    else           {dv =  0.0;}

    int b = (int)(a*100+dv);
    a = b/100.0;

    return a;
  }

	/**
	 * Method called by Ejs to evaluate whether a property of an element is enabled
	 * @return boolean
	 */
	public boolean _method_for_image_enabledPosition () {

		// Enables the element's position property only while the simulation is paused.
		return _isPaused();
	}

	/**
	 * Method called by Ejs to evaluate whether a property of an element is enabled
	 * @return boolean
	 */
	public boolean _method_for_image2_enabledPosition () {

		// Same rule as the first image: the position can be changed only while paused.
		return _isPaused();
	}

	public void _method_for_pause_action () {
		_pause (); // Pause
	}

	public void _method_for_step_action () {
		_step (); // Step
	}

	/**
	 * The play/pause toggle maps its on state to play and its off state to pause.
	 */
	public void _method_for_playPauseButton_actionOn () {
		_play (); // This is the PLAY label
	}

	public void _method_for_playPauseButton_actionOff () {
		_pause (); // This is the PAUSE label
	}

	public void _method_for_resetButton_action () {
		_reset (); // Reset
	}
} // End of class batNbutterfly
