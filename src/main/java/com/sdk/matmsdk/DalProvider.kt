/*
 * Fetches the PAX device abstraction layer through NeptuneLite and logs how long the lookup took.
 * Any exception is printed and shown as a long toast instead of being thrown.
 */
package com.sdk.matmsdk

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.pax.dal.IDAL
import com.pax.neptunelite.api.NeptuneLiteUser

 object DalProvider {
     fun getDal(context: Context):IDAL?{
         var dal:IDAL? = null
         try {
             val start=System.currentTimeMillis()
             dal = NeptuneLiteUser.getInstance()
                 .getDal(context)
             Log.i("Test","get dal cost:" + (System.currentTimeMillis() - start) + " ms")
         } catch (e: Exception) {
             e.printStackTrace()
             Toast.makeText(context,"error occurred,DAL is null.",
                 Toast.LENGTH_LONG).show()
         }
         // Null after any caught exception, so callers must check it before use.
         return dal
     }

}
