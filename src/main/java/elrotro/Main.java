/*
 * Opens a UCanAccess JDBC connection to Dati.mdb in the working directory, then fills three combo
 * boxes of the Principale window with article codes, kit codes and accessory parent codes while an
 * Attesa window shows load progress. The progress bar's maximum is the sum of two count queries,
 * read before any rows load. If the connection fails, the error is printed and main returns
 * without showing any window.
 */
package elrotro;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Main {

	private final static String accessDBURLPrefix = "jdbc:ucanaccess://"; 
	private final static String accessDBURLSuffix = ";showschema=true"; 
	/**
	 * Set once in main and never closed there, so it stays open after loading finishes.
	 */
	public static Connection conn;
	
	
    public static Connection getAccessDBConnection(String filename)
                             throws SQLException {
        // Turns backslashes into forward slashes for the JDBC URL, so "C:\app\Dati.mdb" becomes
        // "C:/app/Dati.mdb".
        filename = filename.replace("\\", "/").trim();
        String databaseURL = accessDBURLPrefix + filename + accessDBURLSuffix; 
        return DriverManager.getConnection( databaseURL, "Admin", "DB_PASSWORD");
    }
	
	
	public static void main(String[] args)throws IOException {
		
		String percorso=System.getProperty("user.dir")+"\\Dati.mdb";
		
		conn = null;
		
		

		try {
			conn=getAccessDBConnection(percorso);
        } catch (SQLException s){
            System.out.println(s);
            return;
        }
		
		Statement stmt = null;
		ResultSet rs = null;
		ResultSet rsC = null;
		
		Principale princ = new Principale();
		Attesa att = new Attesa();
		
		int i=0;
		
		try {
        	// Scroll-insensitive because first() is called on the count results, which a
        	// forward-only result set would reject.
        	stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        	
        	// total row count drives the progress bar
        	rsC=stmt.executeQuery("select CONTEGGIO from contaArt");
        	rsC.first();
        	int rowN=rsC.getInt("CONTEGGIO");
        	rsC.close();
        	rs=null;
        	
        	rsC=stmt.executeQuery("select CONTEGGIO from contaqAnagrafAcc");
        	rsC.first();
        	rowN+=rsC.getInt("CONTEGGIO");
        	rsC.close();
        	rs=null;
        	
        	rs = stmt.executeQuery("select * from qAnagraf order by articolo");
        	
        	att.progBar.setMaximum(rowN);
        	att.progBar.setValue(i);
        	att.setTitle("Attendere.. Caricamento in corso.. / Please wait.. Loading..");
        	
        	att.setLocationRelativeTo(null);
        	att.setVisible(true);
        	
        	// The counter i is never reset, so across all three loops the bar tracks the total
        	// rows loaded.
        	while (rs.next()){  
        		princ.selArticoli.addItem(rs.getString("articolo"));
        		att.progBar.setValue(i);
        		i++;
        	}
        	rs.close();
        	
        	rs = stmt.executeQuery("select * from Kit order by cdprod");

        	while (rs.next()){  
        		princ.selKit.addItem(rs.getString("cdprod"));
        		att.progBar.setValue(i);
        		i++;
        	}
        	rs.close();
        	
        	rs = null;
        	rs=stmt.executeQuery("select * from qAnagrafAcc");
        	while (rs.next()){  
        		princ.selPadreAccessori.addItem(rs.getString("articolo"));
        		att.progBar.setValue(i);
        		i++;
        	}
        	att.dispose();
        	rs.close();
        	stmt.close();
        	
        } catch (SQLException s){
           System.out.println(s);
           att.dispose();
        } 
		 
		princ.aggiorna();
		princ.aggiornaKit();
		princ.aggiornaAccessori();
    
        princ.setLocationRelativeTo(null);
        princ.setTitle("KIT Reference Guide - Acme");
        princ.setVisible(true);
	}
}
