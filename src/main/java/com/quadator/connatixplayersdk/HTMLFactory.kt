/*
 * Builds HTML text for a web page that hosts a player script. formHTMLTag returns single tags, and
 * getHTMLCode joins an HTMLStruct's header, body and script strings into one document. The player
 * script tag sets window.<rawValue>.cmd to an empty array before loading the library. The render
 * tag pushes a callback onto that array, so the player tag must appear earlier in the page. The
 * render callback reports back through window.androidSDKInterface.
 */
package com.quadator.connatixplayersdk

object HTMLFactory {
    /**
     * Both modes emit the same head and body wrapper with a viewport meta that turns off zooming;
     * they differ only in whether script follows headerContent or bodyContent.
     */
    internal fun getHTMLCode(html: HTMLStruct): String {
        when (html.mode) {
            Mode.scriptInHeader -> {
                println("header")
                return "<!DOCTYPE html><html><head>" + html.headerContent + html.script +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no\">" +
                        "</head><body>" + html.bodyContent + "</body></html>"
            }
            Mode.scriptInBody -> {
                println("body")
                return "<!DOCTYPE html><html><head>" + html.headerContent +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, minimum-scale=1, user-scalable=no\">" +
                        "</head><body>" + html.bodyContent + html.script + "</body></html>"
            }
        }
    }

    internal fun formHTMLTag(
        type: TagType,
        src: String,
        content: String,
        playerType: PlayerType
    ): String {
        when (type) {
            TagType.titleTag -> return "<title>$content</title>"
            TagType.h1Tag -> return "<h1>$content</h1>"
            TagType.pTag -> return "<p>$content</p>"
            TagType.divTag -> return "<div>$content</div>"
            TagType.genericScriptTag -> {
                // An empty src yields an inline script; otherwise src becomes the attribute and
                // content still sits between the tags.
                if (src.isEmpty()) {
                    return "<script>$content</script>"
                } else {
                    return "<script src=\"$src\" >$content</script>"
                }
            }
            TagType.playerScriptTag -> {
                // Here content, not src, is the script URL, and src is ignored; for a rawValue of
                // cnx the first script sets window.cnx={} and window.cnx.cmd=[].
                return "<script>window." + playerType.rawValue + "={},window." + playerType.rawValue + ".cmd=[]; document.body.style.margin = 0;</script>" +
                        "<script type=\"text/javascript\" src=\"" + content +
                        "\" ></script>"
            }
            TagType.renderScriptTag -> {
                val callBackFunction: String
                // Elements listens for videoStarted and Playspace for contentStart, forwarding the
                // EventType name to getPlayerEvent; every type calls playerIsRendered, unless the
                // render reports an error, which returns first.
                when (playerType) {
                    PlayerType.Elements ->
                        callBackFunction =
                            "function(error, api){" +
                                    "if(error){return;} " +
                                    "window.player = api; " +
                                    "window.player.on('videoStarted', function(data){" +
                                    "window.androidSDKInterface.getPlayerEvent('" + EventType.videoStarted.toString() + "', 'video started');});" +
                                    "window.androidSDKInterface.playerIsRendered('playerRendered');}"
                    PlayerType.Playspace -> {
                        callBackFunction =
                            "function(error, api){" +
                                    "if(error){return;} " +
                                    "window.player = api; " +
                                    "window.player.on('contentStart', function(data){" +
                                    "window.androidSDKInterface.getPlayerEvent('" + EventType.contentStart.toString() + "', 'story started');});" +
                                    "window.androidSDKInterface.playerIsRendered('playerRendered');}"
                    }
                    else -> {
                        callBackFunction =
                            "function(error, api){" +
                                    "if(error){return;} " +
                                    "window.player = api; " +
                                    "window.androidSDKInterface.playerIsRendered('playerRendered');}"
                    }
                }
                // The render target id is the same as this script element's own id, and content is
                // inserted as written as the argument to the rawValue call.
                return "<script id=\"ConnatixAndroidSDK\">" +
                        playerType.rawValue + ".cmd.push(function(){" +
                        playerType.rawValue + "(" + content +
                        ").render('ConnatixAndroidSDK', " + callBackFunction +
                        ");});" + "</" + "script>"
            }
        }
    }
}
