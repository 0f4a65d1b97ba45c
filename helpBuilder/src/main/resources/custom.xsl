<?xml version="1.0" encoding="UTF-8"?>
<!-- The part a product may override: the page footer. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:param name="build.number"/>
    <xsl:template name="footer">
        <div class="footer">Build <xsl:value-of select="$build.number"/></div>
    </xsl:template>
</xsl:stylesheet>
