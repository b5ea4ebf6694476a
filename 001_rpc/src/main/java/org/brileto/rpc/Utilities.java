/*
 * Builds remote procedures from a "#"-separated parameter string, opens a logged-in client, and
 * turns a caret- and CRLF-delimited response into JSON-style text. Both procedure builders count
 * segments with delimited_string and then index the array from their own split, so the two must
 * use the same delimiter. Progress output goes to standard out throughout.
 */
package org.brileto.rpc;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.brileto.rpc.parameters.KeyValuePair;
import org.brileto.rpc.parameters.ListParameter;
import org.brileto.rpc.parameters.LiteralParameter;
import org.brileto.rpc.parameters.OrderedList;
import org.brileto.rpc.procedures.RemoteProcedure;
import org.brileto.rpc.rpc.exceptions.LoginException;

public class Utilities {
    
    //helper function to determine the number of delimited fields
    public static int delimited_string(String inputstring, String delimiter_char)
    {
      int num_of_words;      
      String tokens[] = inputstring.split(delimiter_char);
      // Split takes a regular expression and drops trailing empty fields, so "a#b#" counts 2; a
      // blank input counts 0 even though split would return one empty token.
      if(inputstring.trim().isEmpty())
          num_of_words = 0;
      else
      {
         num_of_words = tokens.length;
         System.out.println("Number of words: " + num_of_words);

         for(int i=0; i < tokens.length; i++)
            System.out.println(tokens[i].trim());
      }
         
      return num_of_words;
    }
    
    //helper function to extract key and value from the composite parameter segment
    public static String list_to_param(String inputstring, String delimiter_char)
    { 
        String converted_params = null;
        String modified_parameter_list = inputstring.replace("[", "");
               modified_parameter_list = modified_parameter_list.replace("]", "");
        String tokens[] = modified_parameter_list.split(delimiter_char);
        // Strips every "[" and "]", splits on the delimiter and rejoins only the first two tokens,
        // so "[a,b,c]" gives "a,b"; fewer than two tokens throws ArrayIndexOutOfBoundsException.
        converted_params = tokens[0].concat(",").concat(tokens[1]);
        return converted_params;
    }
    
    //complex RPC containing both a literal and composite parameter
    public static RemoteProcedure rpc_list_param(String RPC, String Parameters)
    {
        RemoteProcedure r = new RemoteProcedure(RPC);
        System.out.println("Enetering composite parameter segment");

        int num_of_param = delimited_string(Parameters,"#");  //get the number of parameters delimited by #
        System.out.println("No. of Parameters: " + num_of_param);       
        String paramarray[] = Parameters.split("#");
        OrderedList o = new OrderedList();
        ListParameter l = new ListParameter();
        
        for(int i=0;i < num_of_param;i++)
        {
            
            if(paramarray[i].contains("["))
            {
                String key_value = Utilities.list_to_param(paramarray[i], ",");
                // The key is the text before the first comma and the value is the rest, both
                // trimmed and upper-cased, so "[ a , b ]" gives key "A" and value "B".
                String key_str = key_value.substring(0, key_value.indexOf(",")).trim().toUpperCase();
                String value_str = key_value.substring(key_value.indexOf(",") + 1, key_value.length()).trim().toUpperCase();
                System.out.print("Key: " + key_str + " ");
                System.out.println("Value: " + value_str);
                o.add(new KeyValuePair(key_str, value_str)); 
                
            }
            else
            {                //add to literal parameter
                r.addParameter(new LiteralParameter(paramarray[i].trim().toUpperCase()));
                System.out.println("Adding Literal Parameter: " + paramarray[i]);
            }           
            l.setOrderedList(o);
        }                        
        // Literal segments were added in input order inside the loop, so this single list
        // parameter, holding every key/value pair, always comes after all of them wherever the
        // bracketed segments appeared.
        r.addParameter(l);
        return r;        
    }
    
    
    public static RemoteProcedure rpc_literal_param(String RPC, String Parameters)
    {
       
        RemoteProcedure r = new RemoteProcedure(RPC);
        System.out.println("Enetering Literal only segment");
        
        int num_of_param = delimited_string(Parameters,"#");  //get the number of parameters delimited by #
        System.out.println("No. of Parameters: " + num_of_param);       
        String paramarray[] = Parameters.split("#");
        //for each of the literal parameters add the parameter
        for(int j=0;j < num_of_param;j++)
        {
            System.out.println("Adding literal parameter... " + paramarray[j]);
            // Each segment is trimmed and upper-cased, so "a # b" yields literals "A" then "B".
            r.addParameter(new LiteralParameter(paramarray[j].trim().toUpperCase()));
        }
        
        return r;
        
    }
    
    public static RPCClient vConnectandLogin(String vHost, int vPort, String AccessCode, String VerifyCode)
    {
        RPCClient c = new RPCClient(vHost, vPort);
        try {  
            // Both kinds of login failure are only logged, and the client is returned whether or
            // not login succeeded.
            c.login(AccessCode, VerifyCode);  
        } catch (LoginException ex) {
            Logger.getLogger(Utilities.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(Utilities.class.getName()).log(Level.SEVERE, null, ex);
        }
               
        return c;
    }
    
    public static String stringToJSON(String inputstring)
    {
        // Backslashes are escaped before quotes so that the backslashes added for quotes are not
        // doubled, and lines are split on CRLF only.
        String lines[] = inputstring.replace("\\", "\\\\").replace("\"", "\\\"").split("\r\n");
                String jsonOutput = "";
        for(int i=0; i < lines.length; i++)
        {
            // The caret is escaped because split takes a regular expression, and fields are named
            // "field0" upward; an empty line still yields {"field0":""}.
            String fields[] = lines[i].split("\\^");
            jsonOutput += "{";
            for(int j = 0; j < fields.length - 1; j++)
            {
                jsonOutput += "\"field" + j + "\":" + "\"" + fields[j] + "\",";
            }
            
            jsonOutput += "\"field" + (fields.length - 1) + "\":" + "\"" + fields[fields.length - 1]  + "\"";
            jsonOutput += "},";
            
        }
        
        // Drops the comma after the final object; the result is comma-separated objects, not
        // wrapped in a JSON array.
        jsonOutput = jsonOutput.substring(0,jsonOutput.length() - 1);
        return jsonOutput;
    }

   

    
}
