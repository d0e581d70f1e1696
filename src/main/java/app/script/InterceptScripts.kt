/*
 * Run in a page, the script adds a single capture-phase submit listener (window.kgoIntercept stops
 * repeats). The listener sends KgoBridge.request the form's upper-cased method (GET by default),
 * its action, its enctype, its named non-file fields as JSON, and whether it had a file field.
 */
package app.script

object InterceptScripts {
    /** Tells the bridge of each form a page submits, before the page sends it. */
    @JvmStatic
    val interceptHeader: String = """(function(){if(window.kgoIntercept)return;window.kgoIntercept=true;
document.addEventListener('submit',function(e){var f=e.target,d={},file=false;
for(var i=0;i<f.elements.length;i++){var el=f.elements[i];if(!el.name)continue;if(el.type=='file'){file=true;}else{d[el.name]=el.value;}}
KgoBridge.request(JSON.stringify({method:(f.method||'GET').toUpperCase(),url:f.action,contentType:f.enctype,json:JSON.stringify(d),containsFile:file}));},true);})();"""
}
