<?xml version="1.0" encoding="UTF-8"?>
<!-- index.html: the nested table of contents, hidden toc-elements left out. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:h="urn:help"
                exclude-result-prefixes="h">
    <xsl:import href="commons.xsl"/>
    <xsl:import href="custom.xsl"/>
    <xsl:output method="html" encoding="UTF-8"/>

    <xsl:template match="/*">
        <html>
            <head>
                <title>Contents</title>
                <link rel="stylesheet" type="text/css" href="v2/help.css"/>
            </head>
            <body>
                <h1>Contents</h1>
                <ul class="toc">
                    <xsl:apply-templates select="toc-element"/>
                </ul>
                <xsl:call-template name="footer"/>
            </body>
        </html>
    </xsl:template>

    <xsl:template match="toc-element[@hidden = 'true']"/>

    <xsl:template match="toc-element">
        <li>
            <a href="{h:page-file(.)}"><xsl:value-of select="h:title(.)"/></a>
            <xsl:if test="toc-element[not(@hidden = 'true')]">
                <ul>
                    <xsl:apply-templates select="toc-element"/>
                </ul>
            </xsl:if>
        </li>
    </xsl:template>
</xsl:stylesheet>
