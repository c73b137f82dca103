package es.upm.dit.adsw.practica4;

/*
	Detector asociado a un vehiculo (Vehiculo.addDetector)
 */
public interface DetectorVehiculos {
}
