import org.junit.Assert;

/**
 * Must be the first to enter and get a negative value. It then holds the section for 500 ms before
 * leaving.
 */
class DelayedExitTask implements Runnable {

	final VehicleNavigationTest owner;
	
	DelayedExitTask(final VehicleNavigationTest owner){
		this.owner = owner;
	}
/*Este run cubre lo esperado para permitir el acceso al control */	
	public void run() {
		if (owner.control.entrarEnTramo()>=0){
			owner.timingError = true;
			return;
		}
		try{
            Thread.sleep(500);
        }
        catch (InterruptedException e)
 		{
 			Assert.fail("Error en sleep");
 		}
        owner.control.salirDeTramo();
    }
}
