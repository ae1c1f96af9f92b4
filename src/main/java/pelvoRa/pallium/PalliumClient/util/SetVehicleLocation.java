/*
 * Supplies a vehicle's position and its line's stop list by parsing a JSON literal held in the
 * code into a VehicleLocationInfo with Gson. init must run first, because it sets
 * vehicleLocationInfo and creates lineInfo, and the other two methods dereference these. Calling
 * either of them beforehand throws NullPointerException. setLineInfo then copies the first
 * vehicle's line code, id and stop list out of the parsed tree into the class's own lineInfo
 * field.
 */
package pelvoRa.pallium.PalliumClient.util;

import com.google.gson.Gson;

import pelvoRa.pallium.PalliumClient.model.VehicleLocation.LineInfo;
import pelvoRa.pallium.PalliumClient.model.VehicleLocation.Locations;
import pelvoRa.pallium.PalliumClient.model.VehicleLocation.NearestStop;
import pelvoRa.pallium.PalliumClient.model.VehicleLocation.VehicleInfo;
import pelvoRa.pallium.PalliumClient.model.VehicleLocation.VehicleLocationInfo;

public class SetVehicleLocation {

	/**
	 * Rebuilt on every init call; holds the text of the last parse.
	 */
	private String strJson;
	private Gson gson;
	/**
	 * Root of the parsed tree, null until init runs. Each later init call replaces it wholesale,
	 * so references taken from an earlier call keep pointing at the old tree.
	 */
	private VehicleLocationInfo vehicleLocationInfo;
	private VehicleInfo vehicleInfo;
	private Locations locations;
	private NearestStop nearestStop;
	/**
	 * Separate LineInfo that setLineInfo fills from the parsed tree. init swaps in a new empty
	 * instance, so calling init after setLineInfo drops the copied values until setLineInfo runs
	 * again.
	 */
	private LineInfo lineInfo;
	
	/**
	 * Returns the parsed root and also keeps it in vehicleLocationInfo, so the caller's object is
	 * the same instance that setVehicleLocationInfo and setLineInfo later work on.
	 */
	public VehicleLocationInfo init(){
		// The root holds processInfo and a vehicleInfo array with one bus entry. That entry's
		// lineInfo holds lineCode, lineId and a nearestStop array of 19 stops, each with code,
		// county, latitude, longitude, name, directionDescription and id. The vehicle's location
		// and distanceToPoint are quoted strings while each stop's coordinates are bare numbers,
		// so the Java types of the model fields decide how each is read. The vehicle's location,
		// 40.996971 and 29.026369, equals the coordinates of the second stop in the list.
		strJson = "{\n" +
				"   \"processInfo\":1,\n" +
				"   \"vehicleInfo\":[\n" +
				"      {\n" +
				"         \"vehicleType\":\"bus\",\n" +
				"         \"speed\":32,\n" +
				"         \"location\":{\n" +
				"            \"latitude\":\"40.996971\",\n" +
				"            \"longitude\":\"29.026369\"\n" +
				"         },\n" +
				"         \"distanceToPoint\":\"230\",\n" +
				"         \"lineInfo\":{\n" +
				"            \"lineCode\":\"E-11\",\n" +
				"            \"lineId\":34765,\n" +
				"            \"nearestStop\":[\n" +
				"               {\n" +
				"                  \"code\":\"402031\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":40.99295,\n" +
				"                  \"longitude\":29.024071,\n" +
				"                  \"name\":\"KADIKÖY\",\n" +
				"                  \"directionDescription\":\"RIHTIM1 PERON\",\n" +
				"                  \"id\":\"70572\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"225541\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":40.996971,\n" +
				"                  \"longitude\":29.026369,\n" +
				"                  \"name\":\"HAMZA YERLİKAYA\",\n" +
				"                  \"directionDescription\":\"E-5\",\n" +
				"                  \"id\":\"69391\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"207071\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":40.999371,\n" +
				"                  \"longitude\":29.03265,\n" +
				"                  \"name\":\"AYRILIKÇEŞME\",\n" +
				"                  \"directionDescription\":\"E-5\",\n" +
				"                  \"id\":\"65896\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"225563\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":41.003132,\n" +
				"                  \"longitude\":29.0348,\n" +
				"                  \"name\":\"KOŞUYOLU KÖPRÜSÜ\",\n" +
				"                  \"directionDescription\":\"TUZLA\",\n" +
				"                  \"id\":\"69397\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"225581\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":41.003029,\n" +
				"                  \"longitude\":29.03878,\n" +
				"                  \"name\":\"ACIBADEM LİSESİ\",\n" +
				"                  \"directionDescription\":\"TUZLA\",\n" +
				"                  \"id\":\"69401\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"225591\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":41.002331,\n" +
				"                  \"longitude\":29.042509,\n" +
				"                  \"name\":\"ACIBADEM KÖPRÜSÜ\",\n" +
				"                  \"directionDescription\":\"TUZLA\",\n" +
				"                  \"id\":\"69402\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"225601\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":41.00172,\n" +
				"                  \"longitude\":29.045679,\n" +
				"                  \"name\":\"ACIBADEM METRO İST.\",\n" +
				"                  \"directionDescription\":\"TUZLA\",\n" +
				"                  \"id\":\"69403\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"402221\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":40.998787,\n" +
				"                  \"longitude\":29.056355,\n" +
				"                  \"name\":\"UZUNÇAYIR METROBÜS\",\n" +
				"                  \"directionDescription\":\"TUZLA\",\n" +
				"                  \"id\":\"70588\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"229682\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":40.99555,\n" +
				"                  \"longitude\":29.06473,\n" +
				"                  \"name\":\"İST.MEDENİYET ÜNV.\",\n" +
				"                  \"directionDescription\":\"TUZLA\",\n" +
				"                  \"id\":\"70213\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"225622\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":40.99284,\n" +
				"                  \"longitude\":29.071711,\n" +
				"                  \"name\":\"GÖZTEPE KÖPRÜSÜ\",\n" +
				"                  \"directionDescription\":\"TUZLA\",\n" +
				"                  \"id\":\"69406\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"206492\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":40.990349,\n" +
				"                  \"longitude\":29.078569,\n" +
				"                  \"name\":\"BAHÇELER\",\n" +
				"                  \"directionDescription\":\"TUZLA\",\n" +
				"                  \"id\":\"65789\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"225632\",\n" +
				"                  \"county\":\"Kadıköy\",\n" +
				"                  \"latitude\":40.986179,\n" +
				"                  \"longitude\":29.088261,\n" +
				"                  \"name\":\"YENİSAHRA\",\n" +
				"                  \"directionDescription\":\"TUZLA\",\n" +
				"                  \"id\":\"69408\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"210331\",\n" +
				"                  \"county\":\"Pendik\",\n" +
				"                  \"latitude\":40.92981,\n" +
				"                  \"longitude\":29.32596,\n" +
				"                  \"name\":\"OTOYOL KAVŞAĞI\",\n" +
				"                  \"directionDescription\":\"PENDİK\",\n" +
				"                  \"id\":\"66515\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"206652\",\n" +
				"                  \"county\":\"Pendik\",\n" +
				"                  \"latitude\":40.929081,\n" +
				"                  \"longitude\":29.32336,\n" +
				"                  \"name\":\"HARMANDERE\",\n" +
				"                  \"directionDescription\":\"PENDİK\",\n" +
				"                  \"id\":\"65821\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"212542\",\n" +
				"                  \"county\":\"Pendik\",\n" +
				"                  \"latitude\":40.927528,\n" +
				"                  \"longitude\":29.319019,\n" +
				"                  \"name\":\"H.DERE MESLEK LİSESİ\",\n" +
				"                  \"directionDescription\":\"PENDİK\",\n" +
				"                  \"id\":\"66932\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"211812\",\n" +
				"                  \"county\":\"Pendik\",\n" +
				"                  \"latitude\":40.926361,\n" +
				"                  \"longitude\":29.315821,\n" +
				"                  \"name\":\"BENZİNCİ\",\n" +
				"                  \"directionDescription\":\"PENDİK\",\n" +
				"                  \"id\":\"66810\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"207543\",\n" +
				"                  \"county\":\"Pendik\",\n" +
				"                  \"latitude\":40.923939,\n" +
				"                  \"longitude\":29.312771,\n" +
				"                  \"name\":\"HAVAALANI KAVŞAĞI\",\n" +
				"                  \"directionDescription\":\"HAVALİMANI\",\n" +
				"                  \"id\":\"65980\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"210082\",\n" +
				"                  \"county\":\"Pendik\",\n" +
				"                  \"latitude\":40.91217,\n" +
				"                  \"longitude\":29.31324,\n" +
				"                  \"name\":\"S.GÖKÇEN NİZAMİYE\",\n" +
				"                  \"directionDescription\":\"HAVALİMANI\",\n" +
				"                  \"id\":\"66467\"\n" +
				"               },\n" +
				"               {\n" +
				"                  \"code\":\"210091\",\n" +
				"                  \"county\":\"Pendik\",\n" +
				"                  \"latitude\":40.90863,\n" +
				"                  \"longitude\":29.315029,\n" +
				"                  \"name\":\"SABİHA GÖKÇEN H.L.\",\n" +
				"                  \"directionDescription\":\"(PERON)\",\n" +
				"                  \"id\":\"66468\"\n" +
				"               }\n" +
				"            ]\n" +
				"         }\n" +
				"      }\n" +
				"   ]\n" +
				"}";
		// Created before parsing. vehicleLocationInfo is overwritten below by the object Gson
		// builds, while lineInfo keeps this empty instance as the target setLineInfo writes into.
		vehicleLocationInfo =new VehicleLocationInfo();
		vehicleInfo = new VehicleInfo();
		locations = new Locations();
		nearestStop = new NearestStop();
		lineInfo = new LineInfo();
		gson = new Gson();
		// Keys map onto model field names or annotated names, not onto getter names. A key with no
		// matching field is skipped, and a field with no key keeps its default.
		vehicleLocationInfo = gson.fromJson(strJson, VehicleLocationInfo.class);	
		return vehicleLocationInfo;		
	}
	
	/**
	 * Passes each getter's result straight back into the matching setter on the same object, so
	 * the vehicle list and processInfo handed in are the ones it already holds. It reads
	 * vehicleLocationInfo and so needs init to have run.
	 */
	public void setVehicleLocationInfo() {
		vehicleLocationInfo.setVehicleInfos(vehicleLocationInfo.getVehicleInfos());
		vehicleLocationInfo.setProcessInfo(vehicleLocationInfo.getProcessInfo());
	}
	
	
	/**
	 * Reads index 0 of the vehicle list, so only the first vehicle is covered. The literal has
	 * exactly one, and an empty list would make get(0) throw IndexOutOfBoundsException. The three
	 * values go into the separate lineInfo field, not into the parsed tree.
	 */
	public void setLineInfo(){			
		// For the literal, the stop list passed on holds the 19 nearestStop entries in JSON order,
		// starting with code 402031.
		lineInfo.setStopses(vehicleLocationInfo.getVehicleInfos().get(0).getLineInfo().getStopses());
		lineInfo.setLineCode(vehicleLocationInfo.getVehicleInfos().get(0).getLineInfo().getLineCode());
		// Each step walks the full chain again from vehicleLocationInfo, so all three read the
		// tree as it stands at that moment rather than a value cached at the first step.
		lineInfo.setLineId(vehicleLocationInfo.getVehicleInfos().get(0).getLineInfo().getLineId());		
	}
	
}
