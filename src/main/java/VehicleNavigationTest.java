/*
 * JUnit 4 tests for ControlEntradaImpl's entrarEnTramo and salirDeTramo and for vehicles driven by
 * NavegadorImpl over the graph read from grafo.txt. setUp builds a fresh graph, vehicle and
 * control before every test. Timing tests start vehicle threads with arrancaVehiculo, join them
 * and require the total wall time to fall in a one-second window. Concurrency tests run helper
 * runnables that share control and report through timingError. The class also counts and runs the
 * @Test methods of PruebaControlEntradaImpl, and checkRequiredClasses checks required signatures
 * by reflection.
 */
import es.upm.dit.adsw.practica4.ControlEntrada;
import es.upm.dit.adsw.practica4.ControlEntradaImpl;
import es.upm.dit.adsw.practica4.DetectorVehiculos;
import es.upm.dit.adsw.practica4.GrafoPosiciones;
import es.upm.dit.adsw.practica4.Navegador;
import es.upm.dit.adsw.practica4.NavegadorImpl;
import es.upm.dit.adsw.practica4.PruebaControlEntradaImpl;
import es.upm.dit.adsw.practica4.PruebaVehiculo;
import es.upm.dit.adsw.practica4.Tramo;
import es.upm.dit.adsw.practica4.Vector;
import es.upm.dit.adsw.practica4.Vehiculo;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.Level;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;

/*
	Contiene las pruebas para los movimientos de vehiculos y control de acceso a tramos con ControlEntradaImpl
 */
public final class VehicleNavigationTest {

	// grafo.txt es el grafo correspondiente al plano de pruebas
	// No cambiarlo. La semantica de las pruebas obedece a dicho grafo
	private static String grafoFileName = "grafo.txt";
	/**
	 * Parsed from grafo.txt in every setUp and shared by each vehicle's NavegadorImpl within a
	 * test.
	 */
	private GrafoPosiciones grafo;
	/**
	 * Reset to null at the start of setUp; the timing tests return early while it is null.
	 */
	private Vehiculo vehiculo;
	/**
	 * Resource stream kept so tearDown can close it after the test.
	 */
	private InputStream input;
	/**
	 * Package-private so the helper runnables reach it through their owner; a new instance is made
	 * before each test.
	 */
	ControlEntradaImpl control;
	/**
	 * Static so setUpLogging can create it once for the whole class.
	 */
	private static Handler logHandler;
	
	/**
	 * Set by helper threads and read after join(), whose happens-before edge makes this plain
	 * field visible to the test thread.
	 */
	boolean timingError = false;
	
	/**
	 * Runs once before any test, giving Vehiculo.setLogger a FilterLogHandler, which prints
	 * nothing, at level FINE.
	 */
	@BeforeClass
	public static void setUpLogging() {
		logHandler = new FilterLogHandler();
		Vehiculo.setLogger(logHandler, Level.FINE);
	}
	
	@AfterClass
	public static void tearDownClass() {
		System.out.println("Fin de las pruebas");
	}
	
	@Before
	public void setUp() {
		// When Practica4Entrega.testsEnabled is false the whole JVM exits with status -1 instead
		// of failing the test.
		if (!Practica4Entrega.testsEnabled)
			System.exit(-1);
		System.out.println("Ejecutando pruebas");
		Locale localeOriginal=Locale.getDefault();
		// Scanner fixes its locale when built, so en_US makes decimal points parse; finally
		// restores the old default even if parsing throws.
		Locale.setDefault(new Locale("en","US"));
		Scanner in= null;
		vehiculo=null;
		try {
			//el formato por defecto de puntos decimales
			in = new Scanner(input=
				Practica4Entrega.class.getClassLoader().getResourceAsStream(grafoFileName));
			grafo= new GrafoPosiciones(in);
			// Base vehicle id000, built with vectors (-10,0) and (0,0); the timing tests pair it
			// with others.
			vehiculo= new Vehiculo("id000",new Vector(-10,0),0,new Vector(0,0),0);
			vehiculo.setNavegador(new NavegadorImpl(vehiculo,grafo));
			control= new ControlEntradaImpl();
		} finally {
			//volver al estado original
			Locale.setDefault(localeOriginal);
			if (in!=null) in.close();
		}
	}
	
	@After public void tearDown() throws IOException {
		input.close();
	}

	/**
	 * vehiculo is sent to (30,0) and vehiculo_2, built with (40,0), to (0,0); both are joined
	 * before the clock is read, so the elapsed time covers the slower one and must fall strictly
	 * between 3500 and 4500 ms.
	 */
	@Test(timeout = 10000)
	public void testBlockingSingleEntry() {
		if (vehiculo == null) return;
		Thread t1 = null;
		Thread t2 = null;
		try {
			Vehiculo vehiculo_2= new Vehiculo("id001",new Vector(40,0),0,new Vector(30,0),0);
			vehiculo_2.setNavegador(new NavegadorImpl(vehiculo_2,grafo));
			long elapsedTime = System.currentTimeMillis();
			t1 = vehiculo.arrancaVehiculo(new Vector(30,0),1);
			t2 = vehiculo_2.arrancaVehiculo(new Vector(0,0),1);
			t1.join();
			t2.join();
			elapsedTime = System.currentTimeMillis() - elapsedTime;
			Assert.assertTrue("No se han respetado tiempos de bloqueo ",elapsedTime>3500 && elapsedTime<4500);
			
		}
		catch(Throwable e) {
			// The catch also traps an AssertionError from the timing check, so a timing miss is
			// reported with this message.
			Assert.fail("Error en la ejecucion de las hebras");
		}
	}
	
	/**
	 * Same pattern, with vehiculo_2 built with (40,30) and sent to (0,30), off the y=0 line; the
	 * allowed window is one second earlier, 2500 to 3500 ms.
	 */
	@Test(timeout = 10000)
	public void testBlockingPerpendicular() {
		if (vehiculo == null) return;
		Thread t1 = null;
		Thread t2 = null;
		try {
			Vehiculo vehiculo_2= new Vehiculo("id001",new Vector(40,30),0,new Vector(30,30),0);
			vehiculo_2.setNavegador(new NavegadorImpl(vehiculo_2,grafo));
			long elapsedTime = System.currentTimeMillis();
			t1 = vehiculo.arrancaVehiculo(new Vector(30,0),1);
			t2 = vehiculo_2.arrancaVehiculo(new Vector(0,30),1);
			t1.join();
			t2.join();
			elapsedTime = System.currentTimeMillis() - elapsedTime;
			Assert.assertTrue("No se han respetado tiempos de bloqueo ",elapsedTime>2500 && elapsedTime<3500);
			
		}
		catch(Throwable e) {
			Assert.fail("Error en la ejecucion de las hebras");
		}
	}
	
	/**
	 * vehiculo_2 is built with the same vectors as vehiculo and both go to (30,0); the window is
	 * 3500 to 4500 ms.
	 */
	@Test(timeout = 10000)
	public void testBlockingSameDirection() {
		if (vehiculo == null) return;
		Thread t1 = null;
		Thread t2 = null;
		try {
			Vehiculo vehiculo_2= new Vehiculo("id001",new Vector(-10,0),0,new Vector(0,0),0);
			vehiculo_2.setNavegador(new NavegadorImpl(vehiculo_2,grafo));
			long elapsedTime = System.currentTimeMillis();
			t1 = vehiculo.arrancaVehiculo(new Vector(30,0),1);
			t2 = vehiculo_2.arrancaVehiculo(new Vector(30,0),1);
			t1.join();
			t2.join();
			elapsedTime = System.currentTimeMillis() - elapsedTime;
			Assert.assertTrue("No se han respetado tiempos de bloqueo ",elapsedTime>3500 && elapsedTime<4500);
			
		}
		catch(Throwable e) {
			Assert.fail("Error en la ejecucion de las hebras");
		}
	}
	
	/**
	 * Three vehicles built alike, all sent to (30,0); the window, 4500 to 5500 ms, is one second
	 * later than the two-vehicle case.
	 */
	@Test(timeout = 10000)
	public void testBlockingThreeVehicles() {
		if (vehiculo == null) return;
		Thread t1 = null;
		Thread t2 = null;
		Thread t3 = null;
		try {
			Vehiculo vehiculo_2= new Vehiculo("id001",new Vector(-10,0),0,new Vector(0,0),0);
			vehiculo_2.setNavegador(new NavegadorImpl(vehiculo_2,grafo));
			Vehiculo vehiculo_3= new Vehiculo("id002",new Vector(-10,0),0,new Vector(0,0),0);
			vehiculo_3.setNavegador(new NavegadorImpl(vehiculo_3,grafo));
			long elapsedTime = System.currentTimeMillis();
			t1 = vehiculo.arrancaVehiculo(new Vector(30,0),1);
			t2 = vehiculo_2.arrancaVehiculo(new Vector(30,0),1);
			t3 = vehiculo_3.arrancaVehiculo(new Vector(30,0),1);
			t1.join();
			t2.join();
			t3.join();
			elapsedTime = System.currentTimeMillis() - elapsedTime;
			Assert.assertTrue("No se han respetado tiempos de bloqueo ",elapsedTime>4500 && elapsedTime<5500);
			
		}
		catch(Throwable e) {
			Assert.fail("Error en la ejecucion de las hebras");
		}
	}
	
	/**
	 * DelayedExitTask must get a negative value from entrarEnTramo, hold 500 ms and leave;
	 * EnterCheckTask, started 100 ms later, must get a positive one. Helpers set timingError
	 * because an AssertionError in another thread would not fail this test.
	 */
	@Test(timeout = 10000)
	public void testConcurrentEntry() {
		Thread t1 = null;
		Thread t2 = null;
		try {
			timingError = false;
			t1 = new Thread(new DelayedExitTask(this));
			t1.start();
			Thread.sleep(100); // Bloqueo el proceso para permitir que el tramo se bloquee.			
			t2 = new Thread( new EnterCheckTask(this));
			t2.start();
			t1.join();
			t2.join();
		    if (timingError) {
		    	Assert.fail("Tiempo de bloqueo erroneo");
		    }			
		}
		catch(Throwable e) {
			Assert.fail("Error calculando movimientos y recuperando los caminos");
		}
		
	}

	/**
	 * Passes only if salirDeTramo throws on a fresh control that nobody entered; returning
	 * normally reaches the fail below.
	 */
	@Test(timeout = 500)
	public void testExitWithoutEntry(){
		try {
			control.salirDeTramo();
		}
		catch(Throwable e) {
			// Deberia petar
			return;
		}
		Assert.fail("Error saliendo sin entrar en tramo");
	}
	
	/**
	 * Another thread enters and finishes; the test thread, which never entered, must then get an
	 * exception from salirDeTramo.
	 */
	@Test(timeout = 500)
	public void testExitFromOtherSection(){
		try {
			Thread t1 = new Thread( new EnterSectionTask(this) );
			t1.start();
			t1.join();
			
			control.salirDeTramo();
		}
		catch(Throwable e) {
			// Deberia petar
			return;
		}
		Assert.fail("Error saliendo en el tramo distinto del que entro");
	}
	
	/**
	 * The same thread entering twice must throw by the second call; if entrarEnTramo blocks
	 * instead, the 500 ms timeout fails the test.
	 */
	@Test(timeout = 500)
	public void testEnterTwiceWithoutExit(){
		try {
			control.entrarEnTramo();
			control.entrarEnTramo();
		}
		catch(Throwable e) {
			// Deberia petar
			return;
		}
		Assert.fail("Error entrando sin salir del tramo");
	}
	
	/**
	 * getMethods lists public methods, inherited ones included, and only those carrying
	 * org.junit.Test are counted; at least two are required.
	 */
	@Test(timeout=120000)
	public void checkTestCount() {
		// Comprueba que se incluyan al menos 2 @Test en PruebaControlEntradaImpl
		int n=0;
		for (Method m: PruebaControlEntradaImpl.class.getMethods()) {
			if (m.getAnnotation(Test.class)!=null) n++;
		}
		Assert.assertTrue("La clase PruebaControlEntradaImpl incluye "+n+
				" Test",n>=2);
	}
	
	@Test(timeout=120000)
	public void runControlEntradaTests() {
		// Comprueba que se incluyan al menos 2 @Test en PruebaControlEntradaImpl
		int n = 0;
		for (Method m: PruebaControlEntradaImpl.class.getMethods()) {
			if (m.getAnnotation(Test.class)!=null) n++;
		}
		Assert.assertTrue("La clase PruebaControlEntradaImpl incluye "+n+
				" Test",n>=2);

		// runTestClass ignores the run's Result, so this test fails only on the count or if
		// running the class throws.
		runTestClass(PruebaControlEntradaImpl.class);

	}
	
	
	/**
	 * Runs every test of tc in a nested JUnitCore, between a header line and a closing newline.
	 */
	private void runTestClass(Class<?> tc) {

		try {
			JUnitCore runner = new JUnitCore();
			Request request = Request.aClass(tc);
			System.out.println();
			System.out.println("Se ejecutan las pruebas de "+tc.getSimpleName());
			runner.addListener(new TestProgressListener(this));
			runner.run(request);
			System.out.println();
		} catch(Throwable t) {
			// Reached only when the runner itself throws; failures inside tc's tests do not come
			// here.
			Assert.fail("Error al ejecutar tus pruebas. Ha sido un error "
					+"ejecutando tus pruebas ("
					+tc.getSimpleName()+"), no un fallo detectado por "
					+"tus pruebas");
		}
	}

	/**
	   Devuelve null si todas las clases necesarias estan en el classpath
	  (VehicleNavigationTest está compilable)
	   // Comprueba que estan definidas las firmas detalladas en la practica.
	   // La ausencia de errores NO implica que la practica este resuelta
	   // correctamente. Las pruebas ddebieran comprobar que se cumple la
	   // especificacion, no que se use un nombre determinado para un campo 
       // la clase, pero a veces esto no es posible y es necesario usar 
 	   // identificadores concretos   
	 */
	
	public static String checkRequiredClasses() {
		// Comprueba que estén definidas las firmas detalladas
		// - La ausencia de errores NO implica que la práctica
		//  esté correctamente resuelta
		// - Las pruebas deberían comprobar que se cumple la
		//  especificación, no que se use un nombre determinado
		//  para un campo, pero algunas veces no es posible y es
		//  necesario usar identificadores concretos
		try {
			// VEHICULO
			Vehiculo.class.getClassLoader().loadClass(Vehiculo.class.getCanonicalName());
			// A missing constructor or method with these exact parameter types throws
			// NoSuchMethodException, caught below; return types are not matched here.
			Vehiculo.class.getConstructor(String.class, Vector.class, double.class, Vector.class, double.class);
			Vehiculo.class.getMethod("setPos", Vector.class);
			Vehiculo.class.getMethod("setPos0", Vector.class);
			Vehiculo.class.getMethod("getPos");
			Vehiculo.class.getMethod("getPos0");
			Vehiculo.class.getMethod("getT");
			Vehiculo.class.getMethod("setT", double.class);
			Vehiculo.class.getMethod("setT0", double.class);
			Vehiculo.class.getMethod("getT0");
			Vehiculo.class.getMethod("isParado");
			Vehiculo.class.getMethod("mover", Vector.class, double.class);
			Vehiculo.class.getMethod("getVelocidad");
			Vehiculo.class.getMethod("mover", double.class);
			Vehiculo.class.getMethod("isPosicionCompatible", Vector.class, double.class);
			Vehiculo.class.getMethod("impacto", Vehiculo.class);
			Vehiculo.class.getMethod("isPeligroso", Vehiculo.class);
			// Where the return type matters it is compared explicitly, and a mismatch returns the
			// message directly without a stack trace.
			if (!Vehiculo.class.getMethod("getDetector").getReturnType().equals(Set.class)) {
				return "Error al cargar las clases Vehiculo, NavegadorImpl o algunos de sus métodos. Repasar identificadores y firmas de métodos";
			}	
			
			Vehiculo.class.getMethod("addDetector", DetectorVehiculos.class);
			if (!Vehiculo.class.getMethod("getNavegador").getReturnType().equals(Navegador.class)) {
				return "Error al cargar las clases Vehiculo, NavegadorImpl o algunos de sus métodos. Repasar identificadores y firmas de métodos";
			}			
			
			Vehiculo.class.getMethod("setNavegador", Navegador.class);
			Vehiculo.class.getMethod("irA", Vector.class);
			Vehiculo.class.getMethod("arrancaVehiculo", Vector.class, int.class);
			// NAVEGADORIMPL
			NavegadorImpl.class.getClassLoader().loadClass(NavegadorImpl.class.getCanonicalName());
			NavegadorImpl.class.getConstructor(Vehiculo.class, GrafoPosiciones.class);
			if (!NavegadorImpl.class.getMethod("getVehiculo").getReturnType().equals(Vehiculo.class)) {
				return "Error al cargar las clases Vehiculo, NavegadorImpl o algunos de sus métodos. Repasar identificadores y firmas de métodos";
			}			
			
			if (!NavegadorImpl.class.getMethod("siguienteMovimiento").getReturnType().equals(Tramo.class)) {
				return "Error al cargar las clases Vehiculo, NavegadorImpl o algunos de sus métodos. Repasar identificadores y firmas de métodos";
			}			
			
			NavegadorImpl.class.getMethod("setSecuenciaMovimientos", Vector.class);
			// PRUEBAVEHICULO
			PruebaVehiculo.class.getClassLoader().loadClass(PruebaVehiculo.class.getCanonicalName());
			PruebaVehiculo.class.getConstructor();
			// PRUEBACONTROLENTRADAIMPL
			PruebaControlEntradaImpl.class.getClassLoader().loadClass(PruebaControlEntradaImpl.class.getCanonicalName());
			PruebaControlEntradaImpl.class.getConstructor();
			// CONTROLENTRADAIMPL
			ControlEntradaImpl.class.getClassLoader().loadClass(ControlEntradaImpl.class.getCanonicalName());
			ControlEntradaImpl.class.getConstructor();
			// getGenericInterfaces lists only directly declared interfaces, and a parameterized
			// entry never equals the raw ControlEntrada class, so either case fails this check.
			Type[] interfaces = ControlEntradaImpl.class.getGenericInterfaces();
			boolean encontrada = false;
			for (Type t : interfaces)
				if (t.equals(ControlEntrada.class)) {
					encontrada = true;
					break;
				}
			if (!encontrada) {
				return "Error al cargar las clases Vector, Vehiculo, NavegadorImpl, ControlEntradaImpl o algunos de sus métodos. Repasar identificadores y firmas de métodos";
			}
			return null;
		} catch (Throwable t) {
			// The trace goes to standard output before the generic message is returned.
			t.printStackTrace(System.out);
			return "Error al cargar las clases Vector, Vehiculo, NavegadorImpl, ControlEntradaImpl o algunos de sus métodos. Repasar identificadores y firmas de métodos";
		}
	}


   }
