<?xml version="1.0" encoding="UTF-8"?>
<!-- A topic to its web page. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:import href="commons.new.xsl"/>
    <xsl:import href="custom.xsl"/>
    <xsl:output method="html" encoding="UTF-8"/>

    <xsl:template match="/topic">
        <html>
            <head>
                <title><xsl:value-of select="@title"/></title>
                <link rel="stylesheet" type="text/css" href="v2/help.css"/>
            </head>
            <body>
                <xsl:call-template name="newer-version">
                    <xsl:with-param name="page.id" select="replace(tokenize(base-uri(/), '/')[last()], '\.xml$', '')"/>
                </xsl:call-template>
                <h1><xsl:value-of select="@title"/></h1>
                <xsl:apply-templates/>
                <xsl:call-template name="footer"/>
            </body>
        </html>
    </xsl:template>
</xsl:stylesheet>
